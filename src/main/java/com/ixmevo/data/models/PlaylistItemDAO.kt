/*
 * Room queries over PlaylistItem rows that read queues by queueType in position order, store items
 * in bulk, clear the table and update the saved playback time.
 */
package com.ixmevo.data.models

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlaylistItemDAO {
    @Query("SELECT * FROM PlaylistItem WHERE queueType=:type order by position ASC")
    fun getPlaylistItems(type: Int): List<PlaylistItem>

    @Query("SELECT * FROM PlaylistItem order by queueType, position ASC")
    fun getAll(): List<PlaylistItem>

    /**
     * Uses the literal 0 of CurrentQueueType. If several rows carry it, which one limit 1 returns
     * is unspecified.
     */
    @Query("SELECT * FROM PlaylistItem WHERE queueType=0 limit 1")
    fun getCurrentEpisode(): PlaylistItem?

    @Query("SELECT * from PlaylistItem WHERE queueType=0 limit 1")
    fun getListeningProgressEvents(): LiveData<PlaylistItem>

    @Query("DELETE FROM PlaylistItem")
    fun deleteAll()

    @Query("SELECT * from PlaylistItem WHERE queueType=1 order by position")
    fun getManualQueue():List<PlaylistItem>

    @Query("SELECT * from PlaylistItem WHERE queueType=2 order by position")
    fun getAutomaticQueue():List<PlaylistItem>

    /**
     * Matches on the generated db_id, not the episode id.
     */
    @Query("UPDATE PlaylistItem SET currentTime=:time where db_id=:id")
    fun updateCurrentTime(id: Long, time: Long)

    /**
     * A row whose db_id already exists is replaced, and items with db_id 0 get new keys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<PlaylistItem>)

}
