/*
 * Runs the podcast episode lookup on the IO dispatcher, so the repository call and item conversion
 * leave the caller's thread; arguments pass through unchanged.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun PlayerService.podcastChildren(
    parentId: String,
    params: MediaLibraryService.LibraryParams?,
): LibraryResult<ImmutableList<MediaItem>> = withContext(Dispatchers.IO) {
    podcastEpisodeChildren(parentId, params)
}
