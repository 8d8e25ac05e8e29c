/*
 * Pairs a feature name with whether that feature is switched on.
 */
package com.ixmevo.authentication

data class FeatureFlag(val name: String, val useFeature: Boolean)
