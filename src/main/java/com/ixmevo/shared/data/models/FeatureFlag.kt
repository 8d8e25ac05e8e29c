/*
 * Pairs a feature name with whether that feature should be used.
 */
package com.ixmevo.shared.data.models

data class FeatureFlag(
    val name: String,
    val useFeature: Boolean
)
