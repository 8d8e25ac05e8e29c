package com.ixmevo.shared.data.models

import androidx.lifecycle.LiveData

interface PlaylistItemDAO {


    fun insert(items: List<PlaylistItem>)

    fun deleteAll()

    fun getListeningProgressEvents(): LiveData<PlaylistItem>

    /**
     * The return type is non-null, so an implementation must return an item or throw.
     */
    fun getCurrentEpisode(): PlaylistItem

    fun getAll(): List<PlaylistItem>

    fun getAutomaticQueue(): List<PlaylistItem>

    fun getManualQueue(): List<PlaylistItem>

    /**
     * type should be one of PlaylistItem's queue-type constants.
     */
    fun getPlaylistItems(type: Int): List<PlaylistItem>

    fun updateCurrentTime(id: Long, time: Long)

}
