/*
 * Pairs a download URL with the type of stream it serves.
 */
package com.ixmevo.shared.data.models

data class DownloadInfo (
    val downloadUrl: String,
    val streamType: String
)
