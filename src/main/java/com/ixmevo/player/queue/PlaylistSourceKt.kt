/*
 * Stores and reads a stream type's key and URL: compat metadata uses a "type" key plus the media
 * URI, and media3 metadata uses an extras bundle.
 */
@file:JvmName("PlaylistSourceKt")

package com.ixmevo.player.queue

import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaMetadata

fun MediaMetadataCompat.Builder.putStreamTypeAndURL(streamType: StreamTypes) =
    this.putString("type",streamType.key)
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, streamType.url)

fun MediaMetadata.Builder.putStreamTypeAndURL(streamType: StreamTypes): MediaMetadata.Builder {
    setExtras(bundleOf("type" to streamType.key,
        "url" to streamType.url))
    return this
}

/**
 * Missing extras fall back to an empty URL and the type "smooth_stream".
 */
fun MediaMetadata.getStreamType() =
    StreamTypes.from(extras?.getString("url") ?: "",
        extras?.getString("type") ?: "smooth_stream")

fun MediaMetadataCompat.getStreamType() =
    StreamTypes.from(getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI),
        getString("type"))
