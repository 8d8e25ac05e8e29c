/*
 * Builds the folder entries shown under the library node. Each string resource id picks a media
 * id, an artwork icon and a title. Every entry is marked browsable and not playable, so a client
 * opens it as a folder instead of starting playback.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.shared.R

internal fun PlayerService.getMyLibraryChildren(
    params: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {

    // Entries appear to the browsing client in the order of this list.
    val children = listOf(R.string.download)
        .map { stringId ->
            MediaItem.Builder()
                .setMediaId(
                    when (stringId) {
                        // A client sends this media id back when it opens the entry, so each entry
                        // carries the service's root id for its node.
                        R.string.queue -> queueRoot
                        R.string.download -> downloadsRoot
                        else -> ""
                    }
                )
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(getString(stringId))
                        .setArtworkUri(
                            getBitmapUri(
                                when (stringId) {
                                    // The icon is a drawable resource, turned into an artwork URI
                                    // by getBitmapUri with the service as context.
                                    R.string.queue -> R.drawable.ic_queue_music
                                    R.string.download -> R.drawable.ic_queue_download
                                    else -> R.drawable.ic_queue_download
                                }, this
                            )
                        )
                        .setIsPlayable(false)
                        .setIsBrowsable(true)
                        .build()
                )
                .build()
        }.toMutableList()

    // The request params are passed through to the result unchanged.
    return LibraryResult.ofItemList(children, params)

}
