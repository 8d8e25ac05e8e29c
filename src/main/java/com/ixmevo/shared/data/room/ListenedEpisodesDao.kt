/*
 * Room queries for the listening history table, returned newest first by the descending
 * auto-increment dbId.
 */
package com.ixmevo.shared.data.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixmevo.shared.data.models.ListenedEpisodes

@Dao
interface ListenedEpisodesDao {

    @Query("SELECT * FROM ListenedEpisodes ORDER BY dbId DESC")
    fun getAll(): List<ListenedEpisodes>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(listenedEpisodes: ListenedEpisodes)

    @Query("DELETE FROM ListenedEpisodes")
    fun removeAll()

    @Delete
    fun remove(episode: ListenedEpisodes)

    /**
     * Matches on episode id, so every history row for that episode is removed, unlike the entity
     * overload, which matches by primary key.
     */
    @Query("DELETE FROM ListenedEpisodes WHERE id = :episodeId")
    fun remove(episodeId: Long)
}
