/*
 * Reads the media id from metadata, using "0" when it is absent.
 */
package com.ixmevo.utils

import android.support.v4.media.MediaMetadataCompat

fun MediaMetadataCompat.getId(): String {
    return this.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "0"
}
