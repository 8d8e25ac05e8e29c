/*
 * Pairs a stream URL with its stream type as a string.
 */
package com.ixmevo.shared.data.models

data class StreamInfo(
    val streamUrl: String,
    val streamType: String
)
