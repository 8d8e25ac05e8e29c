/*
 * Returns a podcast page's episode list in the saved display order, either unchanged or reversed.
 */
package com.ixmevo.player.queue

import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.playList.SavedPodcastEpisodesOrder

/**
 * Orders the episode list taken from a podcast page
 */
object EpisodeListPreparer {
    fun orderEpisodesFromPodcastPage(
        orderBy: SavedPodcastEpisodesOrder.OrderBy,
        episodes: List<EpisodeUIModel>
    ): List<EpisodeUIModel> =
        when (orderBy) {
            is SavedPodcastEpisodesOrder.OrderBy.NewestOldest -> episodes
            // reversed() builds a new list, leaving the caller's list as it was; e.g. [A, B, C]
            // becomes [C, B, A].
            SavedPodcastEpisodesOrder.OrderBy.OldestNewest -> episodes.reversed()
        }
}
