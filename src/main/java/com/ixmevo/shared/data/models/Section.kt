/*
 * Pairs a section's title with the Content shown under it.
 */
package com.ixmevo.shared.data.models

data class Section(
    val title: String,
    val content: Content
)
