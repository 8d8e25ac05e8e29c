/*
 * Declares Room queries over the Episode table, whose implementation Room generates; reads are
 * synchronous except the LiveData one, which emits again when the table changes.
 */
package com.ixmevo.shared.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixmevo.shared.data.models.EpisodeEntity

@Dao
interface EpisodeDao {

    @Query("SELECT * FROM Episode")
    fun getAll(): List<EpisodeEntity>

    @Query("SELECT * FROM Episode")
    fun getAllWithLiveData(): LiveData<List<EpisodeEntity>>

    @Query("SELECT * FROM Episode WHERE id IN(:id)")
    fun getById(id: Long): EpisodeEntity

    /**
     * With REPLACE, inserting a row that conflicts on a key deletes the old row and writes the new
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg episodes: EpisodeEntity)

    @Query("DELETE FROM Episode WHERE id IN(:id)")
    fun deleteById(id: Long)

    @Query("DELETE FROM Episode")
    fun deleteAll()

    @Delete
    fun delete(episode: EpisodeEntity)

    @Query("UPDATE Episode SET currentSpotSec = :currentSpotSec WHERE id = :id")
    fun updateCurrentSpotSec(currentSpotSec: Long, id: Long)

    /**
     * This sets hasCompleted to the value passed in rather than flipping the stored value.
     */
    @Query("UPDATE Episode SET hasCompleted = :completed WHERE id = :id")
    fun toggleCompleted(completed: Boolean, id: Long)

    @Query("UPDATE Episode SET isSaved = :isSaved WHERE id = :id")
    fun markEpisodeIsSaved(isSaved: Boolean, id: Long)
}
