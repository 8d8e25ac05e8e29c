package com.ixmevo.shared.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row of a played episode whose download awaits auto-clear. Unset ids are 0 and texts
 * empty; only imageUrl can be null.
 */
@Entity
class ListenedEpisodes {
    @PrimaryKey(autoGenerate = true)
    var dbId: Long = 0

    var id: Long = 0

    var imageUrl: String? = null

    var podcastId: Long = 0

    var title = ""

    var podcastTitle = ""

    var description = ""

    var streamUrl: String = ""

}
