/*
 * Builds the top-level browse menu, where each string resource in the list becomes a browsable,
 * non-playable MediaItem with a matching root id, the resolved string as title and an icon's
 * bitmap URI as artwork.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.R

private fun PlayerService.rootChildren(
    params: MediaLibraryService.LibraryParams?,
): LibraryResult<ImmutableList<MediaItem>> {
    val items = listOf(R.string.download).map { menuItem ->
        MediaItem.Builder()
            .setMediaId(
                when (menuItem) {
                    // The title resource also chooses the media id, so a new menu entry needs its
                    // own branch here.
                    R.string.download -> downloadsRoot
                    R.string.queue -> queueRoot
                    else -> ""
                },
            )
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setTitle(getString(menuItem))
                    .setArtworkUri(
                        getBitmapUri(
                            when (menuItem) {
                                // Only the queue entry gets the music-queue icon; every other
                                // entry, including download, uses the download icon.
                                R.string.queue -> R.drawable.ic_queue_music
                                else -> R.drawable.ic_queue_download
                            },
                            this,
                        ),
                    )
                    .setIsPlayable(false)
                    .setIsBrowsable(true)
                    .build(),
            )
            .build()
    }.toMutableList()

    return LibraryResult.ofItemList(items, params)
}
