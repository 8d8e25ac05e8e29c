/*
 * Room access to the episode table: inserts, deletion by row, by id or of all rows, newest-first
 * reads as a list or as LiveData, lookup by id, and updates of the completed and saved flags.
 */
package com.ixmevo.data.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixmevo.ui.podcast.Episode

@Dao
interface EpisodeDao {

    /**
     * An episode whose primary key already exists overwrites that row instead of raising a
     * conflict error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @JvmSuppressWildcards
    fun insert(vararg episodes: Episode)

    @Query("DELETE FROM episode WHERE id = :id")
    fun deleteById(id: Long)

    @Delete
    fun delete(episode: Episode)

    @Query("DELETE FROM episode")
    fun deleteAll()

    /**
     * The highest dbId comes first, so rows inserted later are listed earlier.
     */
    @Query("SELECT * FROM episode order by dbId desc")
    fun getAll(): List<Episode>

    /**
     * Room re-runs this query and emits a new list whenever the episode table changes.
     */
    @Query("SELECT * FROM episode order by dbId desc")
    fun getAllWithLiveData(): LiveData<List<Episode>>

    @Query("SELECT * FROM episode WHERE id = :id LIMIT 1")
    fun getById(id: Long): Episode

    /**
     * Both updates match the id column, so each row with that id is changed.
     */
    @Query("UPDATE episode SET isCompleted = :completed WHERE id = :id")
    fun markEpisodeAsCompleted(completed: Boolean, id: Long)

    @Query("UPDATE episode SET isSaved = :isSaved WHERE id = :id")
    fun markEpisodeIsSaved(isSaved: Boolean, id: Long)

}
