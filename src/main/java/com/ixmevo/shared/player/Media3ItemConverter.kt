/*
 * Builds a Media3 MediaItem for an episode. The item's id comes from the given AndroidAutoMediaId
 * and its URI and MIME type from the episode's stream type. Its metadata comes from the episode's
 * title, artwork and podcast title, plus a download-status extra.
 */
package com.ixmevo.shared.player

import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.ixmevo.shared.data.models.HLS
import com.ixmevo.shared.data.models.Progressive
import com.ixmevo.shared.data.models.SmoothStream
import com.ixmevo.shared.data.models.UnknownStream
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.feature.queue.AndroidAutoMediaId

object Media3ItemConverter {
    fun episodeToMedia3Item(
        episodeUIModel: EpisodeUIModel,
        from: AndroidAutoMediaId,
        logUriAnalytics: (String) -> Unit
    ): MediaItem {
        // Progressive and unknown streams get an empty MIME type; only HLS and SmoothStream name
        // their manifest format.
        val mimeType = when (episodeUIModel.streamType) {
            is HLS -> "application/x-mpegURL"
            is Progressive -> ""
            is SmoothStream -> "application/vnd.ms-sstr+xml"
            UnknownStream -> ""
        }

        // The stream URL is handed to the analytics callback before the item is built.
        episodeUIModel.streamType.url.also { logUriAnalytics(it) }

        // A null image URL is parsed as an empty string, and premium episodes get a suffix, e.g.
        // podcast "Daily" becomes subtitle "Daily - Premium".
        return MediaItem.Builder()
            .setMediaId(from.id)
            .setUri(episodeUIModel.streamType.url)
            .setMimeType(mimeType)
            .setMediaMetadata(MediaMetadata.Builder()
                .setTitle(episodeUIModel.title)
                .setArtworkUri(Uri.parse(episodeUIModel.imageUrl ?: ""))
                .setIsPlayable(true)
                .setIsBrowsable(false)
                .setMediaType(1)
                .setSubtitle(
                    episodeUIModel.podcastTitle + if (episodeUIModel.isPremium) " - Premium" else ""
                )
                .setExtras(
                    bundleOf(
                        "android.media.extra.DOWNLOAD_STATUS" to getDownloadStatus(episodeUIModel)
                    )
                )
                .build()
            )
            .build()
    }

    /**
     * Every state other than NotDownloaded is reported as downloaded.
     */
    fun getDownloadStatus(episodeUIModel: EpisodeUIModel): Long = run {
        // Download status passed in the MediaMetadata extras
        if (episodeUIModel.state != EpisodeDownloadState.NotDownloaded) {
            MediaDescriptionCompat.STATUS_DOWNLOADED
        } else {
            MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
        }
    }
}
