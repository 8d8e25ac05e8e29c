/*
 * Persists each podcast's episode sort order in LocalStorage under "episode-order" plus the
 * podcast id, defaulting to 0.
 */
package com.ixmevo.player.queue

import com.ixmevo.data.LocalStorage

class SavedPodcastEpisodesOrder(
    val localStorage: LocalStorage
) {
    fun getEpisodesOrder(podcastId: Long) =
        OrderBy.getSortingFromInt(
            localStorage.getValue("episode-order$podcastId", 0)
        )

    fun setEpisodeOrder(orderBy: Int, podcastId: Long) =
        localStorage.storeValue("episode-order$podcastId", orderBy)

    sealed class OrderBy(val paramValue: Int) {
        object NewestOldest : OrderBy(0)
        object OldestNewest : OrderBy(1)

        companion object {
            /**
             * Only 0 maps to NewestOldest; 1, and any other stored value such as 5, map to
             * OldestNewest.
             */
            fun getSortingFromInt(value: Int) =
                when (value) {
                    0 -> NewestOldest
                    else -> OldestNewest
                }
        }
    }
}
