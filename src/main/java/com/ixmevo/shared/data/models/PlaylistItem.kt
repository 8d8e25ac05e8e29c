/*
 * Room entity for one queued episode, where queueType sorts rows into current, manual or automatic
 * queues and position orders them within a queue.
 */
package com.ixmevo.shared.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for one queued episode, in table PlaylistItem.
 */
@Entity
class PlaylistItem {

    /**
     * Database key, generated on insert when left at 0, while id is separate and is the key
     * updateCurrentTime matches on.
     */
    @PrimaryKey(autoGenerate = true)
    var dbId: Long = 0
    var id: Long = 0

    var isPremium: Boolean = false

    var podcastId: Long = 0

    var isRss: Boolean = false
    var downloadState = 0
    var streamType = ""
    var streamUrl = ""
    var podcastTitle = ""
    var description = ""
    var dateFormatted = ""
    var title = ""
    var canBePlayed = true
    var duration = "1h"
    var durationMillis = 1L
    var imageUrl: String? = null

    var currentTime: Long = 0
    var progress = 0

    var position = 0
    /**
     * Defaults to CurrentQueueType (0), the value the DAO's current-episode queries filter on.
     */
    var queueType = CurrentQueueType
    companion object {
        const val CurrentQueueType = 0
        const val ManualQueueType = 1
        const val AutomaticQueueType = 2
    }


}
