/*
 * Room access to the PlaylistItem table for bulk insert and clear, reads of the current episode
 * and of each queue by queueType, and progress updates. The literal 0, 1 and 2 in the queries
 * match PlaylistItem's queue-type constants.
 */
package com.ixmevo.shared.data.models

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PlaylistItemDAO {

    /**
     * REPLACE overwrites rows whose dbId already exists, and items with dbId 0 get a new generated
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(items: List<PlaylistItem>)

    @Query("DELETE FROM PlaylistItem")
    fun deleteAll()

    @Query("SELECT * FROM PlaylistItem WHERE queueType = 0 LIMIT 1")
    fun getListeningProgressEvents(): LiveData<PlaylistItem>

    @Query("SELECT * FROM PlaylistItem WHERE queueType = 0 LIMIT 1")
    fun getCurrentEpisode(): PlaylistItem

    /**
     * Sorting by queueType first puts the current item (0) before manual (1) and then automatic
     * (2) items.
     */
    @Query("SELECT * FROM PlaylistItem ORDER BY queueType, position ASC")
    fun getAll(): List<PlaylistItem>

    @Query("SELECT * FROM PlaylistItem WHERE queueType = 2 ORDER BY position")
    fun getAutomaticQueue(): List<PlaylistItem>

    @Query("SELECT * FROM PlaylistItem WHERE queueType = 1 ORDER BY position")
    fun getManualQueue(): List<PlaylistItem>

    @Query("SELECT * FROM PlaylistItem WHERE queueType = :type ORDER BY position ASC")
    fun getPlaylistItems(type: Int): List<PlaylistItem>

    /**
     * Matches on id, not dbId, so every row sharing that id gets the new time.
     */
    @Query("UPDATE PlaylistItem SET currentTime = :time WHERE id = :id")
    fun updateCurrentTime(id: Long, time: Long)

}
