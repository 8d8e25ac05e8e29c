/*
 * Room access to the ListenedEpisodes table: an insert that overwrites any row with the same
 * primary key, deletion of one row or all rows, and an unordered read of every row.
 */
package com.ixmevo.data.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixmevo.data.models.ListenedEpisodes

@Dao
interface ListenedEpisodesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(listenedEpisodes: ListenedEpisodes)

    @Query("DELETE FROM ListenedEpisodes")
    fun removeAll()

    @Delete
    fun remove(episode: ListenedEpisodes)

    @Query("SELECT * FROM ListenedEpisodes")
    fun getAll(): List<ListenedEpisodes>

}
