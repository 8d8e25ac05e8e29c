/*
 * Answers a browse request for the user's podcasts node by wrapping the items from getMyPodcasts,
 * together with the request params, in a successful library result.
 */
package com.ixmevo.shared.player

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList

internal suspend fun PlayerService.getPodcastChildren(
    params: MediaLibraryService.LibraryParams?
): LibraryResult<ImmutableList<MediaItem>> {
    val podcasts = getMyPodcasts()
    return LibraryResult.ofItemList(podcasts, params)
}
