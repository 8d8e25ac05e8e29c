/*
 * Room database at schema version 10 over episodes, playlist items and listening history, with the
 * comma-joined string-list converter registered for its entities; Room's generated code implements
 * each abstract DAO accessor.
 */
package com.ixmevo.shared.data.room

import androidx.room.Database
import androidx.room.TypeConverters
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.ListenedEpisodes
import com.ixmevo.shared.data.models.PlaylistItem
import com.ixmevo.shared.data.models.PlaylistItemDAO

@Database(
    entities = [EpisodeEntity::class, PlaylistItem::class, ListenedEpisodes::class],
    version = 10,
)
@TypeConverters(EpisodeTypeConverter::class)
abstract class RoomDatabase : androidx.room.RoomDatabase() {
    abstract fun episodeDao(): EpisodeDao
    abstract fun playlistItemDao(): PlaylistItemDAO
    abstract fun listenedEpisodesDao(): ListenedEpisodesDao
}
