/*
 * Converts playback items between Media3, Google Cast and the older compat metadata form. Cast
 * queue items become Media3 items through one shared DefaultMediaItemConverter. The other
 * direction is built by hand: title, subtitle, artwork and queue id go into Cast metadata, and the
 * id, title, URI and MIME type are copied into a "mediaItem" JSON object in the custom data.
 * toMediaItem rebuilds a Media3 item from compat metadata, taking its id via getId and its URI and
 * MIME type from the stored stream type.
 */
package com.ixmevo.shared.player

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import androidx.media3.cast.DefaultMediaItemConverter
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.Progressive
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.models.UnknownStream
import com.ixmevo.shared.feature.queue.getStreamType
import com.ixmevo.shared.feature.queue.putStreamTypeAndURL
import org.json.JSONObject
import com.google.android.gms.cast.MediaMetadata as CastMediaMetadata

object MediaItemConverter {

    private val defaultMediaItemConverter = DefaultMediaItemConverter()

    fun fromMediaQueueItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return defaultMediaItemConverter.toMediaItem(mediaQueueItem)
    }

    fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {

        val mediaMetadata = mediaItem.mediaMetadata
        // The Media3 subtitle fills both the artist and the subtitle fields.
        val castMediaMetadata = CastMediaMetadata(CastMediaMetadata.MEDIA_TYPE_MUSIC_TRACK)

        castMediaMetadata.putString(CastMediaMetadata.KEY_TITLE, mediaMetadata.title.toString())
        castMediaMetadata.putString(CastMediaMetadata.KEY_ARTIST, mediaMetadata.subtitle.toString())
        castMediaMetadata.putString(
            CastMediaMetadata.KEY_SUBTITLE,
            mediaMetadata.subtitle.toString()
        )

        // The media id must parse as an Int; a non-numeric id such as "abc" throws
        // NumberFormatException.
        castMediaMetadata.putInt(
            CastMediaMetadata.KEY_QUEUE_ITEM_ID,
            mediaItem.mediaId.toInt()
        )

        mediaMetadata.artworkUri?.let {
            castMediaMetadata.addImage(WebImage(it))
            castMediaMetadata.addImage(WebImage(it))
        }

        // Streams are sent as buffered, with fmp4 HLS segment formats. Content type and URL come
        // from the item's local configuration, which is null for items built without a URI.
        val item = MediaInfo.Builder(mediaItem.mediaId)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mediaItem.localConfiguration?.mimeType)
            .setMetadata(castMediaMetadata)
            .setContentUrl(mediaItem.localConfiguration?.uri.toString())
            .setCustomData(JSONObject().apply {
                put("mediaItem", JSONObject().apply {
                    put("mediaId", mediaItem.mediaId)
                    put("title", mediaItem.mediaMetadata.title)
                    put("uri", mediaItem.localConfiguration?.uri.toString())
                    put("mimeType", mediaItem.localConfiguration?.mimeType)
                })
            })
            .setHlsSegmentFormat("fmp4")
            .setHlsVideoSegmentFormat("fmp4")
            .build()

        return MediaQueueItem.Builder(item).build()
    }


    fun toMediaItem(mediaMetadataCompat: MediaMetadataCompat): MediaItem {

        // Uses the same stream-type to MIME mapping as Media3ItemConverter, so items built either
        // way carry matching types.
        val mimeType = when (mediaMetadataCompat.getStreamType()) {
            is HLS -> "application/x-mpegURL"
            is Progressive -> ""
            is SmoothStream -> "application/vnd.ms-sstr+xml"
            UnknownStream -> ""
        }

        // A NullPointerException while reading or parsing the artwork string falls back to
        // Uri.EMPTY, so missing art does not stop the conversion.
        val albumArtUri = try {
            Uri.parse(mediaMetadataCompat.getString("android.media.metadata.ALBUM_ART_URI"))
        } catch (ex: NullPointerException) {
            Uri.EMPTY
        }

        // The display title also fills the title, and a missing media id becomes "0" through
        // getId.
        return MediaItem.Builder()
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(mediaMetadataCompat.getString("android.media.metadata.DISPLAY_TITLE"))
                    .setSubtitle(mediaMetadataCompat.getString("android.media.metadata.DISPLAY_SUBTITLE"))
                    .setDisplayTitle(mediaMetadataCompat.getString("android.media.metadata.DISPLAY_TITLE"))
                    .setArtworkUri(albumArtUri)
                    .putStreamTypeAndURL(mediaMetadataCompat.getStreamType())
                    .build())
            .setMimeType(mimeType)
            .setMediaId(mediaMetadataCompat.getId())
            .setUri(mediaMetadataCompat.getStreamType().url)
            .build()
    }

}
