/*
 * One audiobook search hit, with nullable authors and duration in seconds.
 */
package com.ixmevo.shared.data.models

data class AudiobookSearchItemSchema(
    val id: String,
    val title: String,
    val coverImageUrl: String,
    val authors: List<String>?,
    val durationSec: Long
)
