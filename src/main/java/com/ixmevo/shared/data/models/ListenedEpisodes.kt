package com.ixmevo.shared.data.models

/**
 * Unset ids are 0 and texts empty; only imageUrl can be null.
 */
class ListenedEpisodes {
    var dbId: Long = 0

    var id: Long = 0

    var imageUrl: String? = null

    var podcastId: Long = 0

    var title = ""

    var podcastTitle = ""

    var description = ""

    var streamUrl: String = ""

}
