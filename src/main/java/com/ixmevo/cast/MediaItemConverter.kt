/*
 * Converts between media3 MediaItems, Cast MediaQueueItems and MediaMetadataCompat records.
 * Cast-to-media3 conversion is handed to media3's DefaultMediaItemConverter. Media3-to-Cast builds
 * Cast music-track metadata and a buffered MediaInfo by hand. MediaMetadataCompat-to-media3 picks
 * a MIME type from the stream type and copies titles, artwork, id and stream URL. The object keeps
 * one shared converter instance and no other state.
 */
package com.ixmevo.cast

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import androidx.media3.cast.DefaultMediaItemConverter
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.common.images.WebImage
import com.ixmevo.player.queue.HLS
import com.ixmevo.player.queue.Progressive
import com.ixmevo.player.queue.SmoothStream
import com.ixmevo.player.queue.getStreamType
import com.ixmevo.player.queue.putStreamTypeAndURL
import com.ixmevo.utils.getId
import org.json.JSONObject

@OptIn(UnstableApi::class)
object MediaItemConverter {
    /**
     * A single converter instance is reused by every call to fromMediaQueueItem.
     */
    private val defaultMediaItemConverter = DefaultMediaItemConverter()

    fun fromMediaQueueItem(mediaQueueItem: MediaQueueItem): MediaItem {
        return defaultMediaItemConverter.toMediaItem(mediaQueueItem)
    }

    fun toMediaQueueItem(mediaItem: MediaItem): MediaQueueItem {
        val getMetadataCast = mediaItem.mediaMetadata
        // Cast metadata is always typed as a music track, whatever the media item holds; its
        // artist and subtitle both take the media3 subtitle.
        val metadata = com.google.android.gms.cast.MediaMetadata(com.google.android.gms.cast.MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_TITLE, "${getMetadataCast.title}")
        metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_ARTIST, "${getMetadataCast.subtitle}")
        metadata.putString(com.google.android.gms.cast.MediaMetadata.KEY_SUBTITLE, "${getMetadataCast.subtitle}")
        // The media id must parse as a decimal Int; for example "42" gives queue item id 42, while
        // a non-numeric id makes toInt throw NumberFormatException.
        metadata.putInt(com.google.android.gms.cast.MediaMetadata.KEY_QUEUE_ITEM_ID, mediaItem.mediaId.toInt())
        getMetadataCast.artworkUri?.let {
            metadata.addImage(WebImage(it))
            metadata.addImage(WebImage(it))
        }

        // This when has a branch only for HLS, Progressive and SmoothStream, and each of these
        // returns the same kind of buffered item.
        when (getMetadataCast.getStreamType()) {
            is HLS, is Progressive, is SmoothStream -> {
                // The Cast content id is the media3 mediaId, and the content URL and type come
                // from the item's localConfiguration.
                val mediaInfo =
                    MediaInfo.Builder(mediaItem.mediaId)
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType(mediaItem.localConfiguration?.mimeType)
                        .setMetadata(metadata)
                        .setContentUrl("${mediaItem.localConfiguration?.uri}")
                        .setCustomData(JSONObject().apply {
                            put("mediaItem", JSONObject().apply {
                                put("mediaId", mediaItem.mediaId)
                                put("title", mediaItem.mediaMetadata.title)
                                put("uri", "${mediaItem.localConfiguration?.uri}")
                                put("mimeType", mediaItem.localConfiguration?.mimeType)
                            })
                        })
                        .setHlsSegmentFormat(MediaInfo.HLS_SEGMENT_FORMAT_FMP4)
                        .setHlsVideoSegmentFormat(MediaInfo.HLS_SEGMENT_FORMAT_FMP4)
                        .build()
                return MediaQueueItem.Builder(mediaInfo).build()
            }
        }
    }

    fun toMediaItem(mediaMetadataCompat: MediaMetadataCompat): MediaItem {
        // HLS and SmoothStream get their standard MIME types, and Progressive gets an empty one.
        val mimeType = when (mediaMetadataCompat.getStreamType()) {
            is HLS -> "application/x-mpegURL"
            is Progressive -> ""
            is SmoothStream -> "application/vnd.ms-sstr+xml"
        }
        // Uri.parse throws NullPointerException when no album-art URI is stored, so a missing
        // artwork URI becomes Uri.EMPTY.
        val thumbnailUri = try {
            Uri.parse(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
        } catch (e: NullPointerException) {
            Uri.EMPTY
        }

        // Title and display title both take the display title key, and the playback URI is the url
        // carried by the stream type.
        return MediaItem.Builder()
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                    .setSubtitle(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
                    .setDisplayTitle(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                    .setArtworkUri(thumbnailUri)
                    .putStreamTypeAndURL(mediaMetadataCompat.getStreamType())
                    .build()
            )
            .setMimeType(mimeType)
            .setMediaId(mediaMetadataCompat.getId())
            .setUri(mediaMetadataCompat.getStreamType().url)
            .build()
    }
}
