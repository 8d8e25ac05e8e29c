/*
 * Stores a stream type's key and URL in media metadata and reads them back as StreamTypes, for
 * both media3 MediaMetadata and the compat MediaMetadataCompat.
 */
@file:JvmName("PlaylistSourceKt")

package com.ixmevo.shared.feature.queue

import android.support.v4.media.MediaMetadataCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaMetadata
import com.ixmevo.shared.data.models.StreamTypes

fun MediaMetadata.Builder.putStreamTypeAndURL(streamType: StreamTypes): MediaMetadata.Builder {
    // setExtras replaces the builder's bundle, so any extras set earlier are discarded.
    this.setExtras(
        bundleOf(
            "type" to streamType.key,
            "url" to streamType.url,
        ),
    )
    return this
}

fun MediaMetadata.getStreamType(): StreamTypes {
    val type = extras?.getString("type")
    val url = extras?.getString("url")
    // If extras or keys are missing, the URL defaults to an empty string and the type defaults to
    // "smooth_stream".
    return StreamTypes.from(url.orEmpty(), type ?: "smooth_stream")
}

fun MediaMetadataCompat.getStreamType(): StreamTypes {
    val type = this.getString("type")
    val uri = this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
    // The type is read from key "type" and the URL from the media URI key. If either is absent, !!
    // throws NullPointerException.
    return StreamTypes.from(uri!!, type!!)
}
