/*
 * Stores each podcast's episode sort order in local storage as an int and reads it back as an
 * OrderBy value.
 */
package com.ixmevo.ui.playList

import com.ixmevo.shared.data.local.LocalStorage

class SavedPodcastEpisodesOrder(
    val localStorage: LocalStorage
) {

    fun getEpisodesOrder(podcastId: Long): OrderBy {
        // The key is the prefix followed by the id, e.g. episode-order42 for podcast 42; a missing
        // value defaults to 0, which means newest first.
        val order = localStorage.getValue("${EPISODE_ORDER}$podcastId", 0)
        return OrderBy.getSortingFromInt(order)
    }

    /**
     * Stores the int exactly as given, so a value such as 5 later reads back as OldestNewest.
     */
    fun setEpisodeOrder(orderBy: Int, podcastId: Long) {
        localStorage.storeValue("${EPISODE_ORDER}$podcastId", orderBy)
    }

    sealed class OrderBy(val paramValue: Int) {
        object NewestOldest : OrderBy(0)
        object OldestNewest : OrderBy(1)

        companion object {
            // 0 means newest first; any other stored value means oldest first
            fun getSortingFromInt(value: Int): OrderBy {
                return if (value == 0) NewestOldest else OldestNewest
            }
        }
    }

    companion object {
        private const val EPISODE_ORDER = "episode-order"
    }
}
