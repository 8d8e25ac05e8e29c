/*
 * Mutable record whose ids start at 0, text fields start empty and imageUrl starts null.
 */
package com.ixmevo.data.models

class ListenedEpisodes {
    var dbId = 0L
    var id = 0L
    var podcastId = 0L
    var imageUrl: String? = null
    var title = ""
    var podcastTitle = ""
    var description = ""
    var streamUrl = ""
}
