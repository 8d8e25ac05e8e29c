/*
 * Builds one podcast's episode list by taking the podcast id from the parent id, fetching its
 * episodes and converting each to a Media3 item with a Podcast id.
 */
package com.ixmevo.player.exoplayer

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import com.google.common.collect.ImmutableList
import com.ixmevo.player.queue.AndroidAutoMediaId

internal suspend fun PlayerService.podcastEpisodeChildren(
    parentId: String,
    params: MediaLibraryService.LibraryParams?,
): LibraryResult<ImmutableList<MediaItem>> {
    // The podcast id is the second part of the dash-separated parent id.
    val podcastId = parentId.split("-")[1]
    val items = try {
        // For a parent id such as "podcast-42" the id is "42", parsed to 42L here; a non-numeric
        // part throws, and the catch turns that into an empty list.
        val apiResponse = episodesRepository.getPodcastEpisodes(podcastId.toLong())
        apiResponse.data?.map { episode ->
            Media3ItemConverter.episodeToMedia3Item(
                episode,
                AndroidAutoMediaId.Podcast(podcastId, episode.id.toString()),
                PodcastEpisodeUriLogger(this),
            )
        }?.toMutableList() ?: mutableListOf()
    } catch (e: Exception) {
        mutableListOf()
    }

    return LibraryResult.ofItemList(items, params)
}
