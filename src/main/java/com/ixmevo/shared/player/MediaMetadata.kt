/*
 * Reads the compat media id, using "0" when the key is absent.
 */
package com.ixmevo.shared.player

import android.support.v4.media.MediaMetadataCompat
import com.ixmevo.shared.test.NoTest

@NoTest
fun MediaMetadataCompat.getId() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: "0"
