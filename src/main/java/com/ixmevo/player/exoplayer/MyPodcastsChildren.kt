/*
 * Builds a library result from the service's My Podcasts items, passing the caller's library
 * params through unchanged, including when they are null.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService

import com.google.common.collect.ImmutableList

suspend fun myPodcastsChildren(service: PlayerService, params: MediaLibraryService.LibraryParams?): LibraryResult<ImmutableList<MediaItem>> {
    val children = service.getMyPodcasts()

    return LibraryResult.ofItemList(children, params)
}
