/*
 * Declares the Room database for episodes, playlist items and listened episodes at schema version
 * 8, and hands out one DAO per table; raising the version needs a matching Migration.
 */
package com.ixmevo.data.room

import androidx.room.Database
import com.ixmevo.data.models.ListenedEpisodes
import com.ixmevo.data.models.PlaylistItem
import com.ixmevo.data.models.PlaylistItemDAO
import com.ixmevo.ui.podcast.Episode

@Database(entities = arrayOf(Episode::class, PlaylistItem::class, ListenedEpisodes::class), version = 8)
abstract class RoomDatabase : androidx.room.RoomDatabase() {

    // definition of the DAO
    abstract fun episodeDao(): EpisodeDao
    abstract fun playlistItemDao(): PlaylistItemDAO
    abstract fun listenedEpisodesDao(): ListenedEpisodesDao

}
