/*
 * Search hit holding a type string and nullable episode and podcast payloads.
 */
package com.ixmevo.data.models

import com.google.gson.annotations.SerializedName

data class SearchResultSchema(
    val type: String,
    @SerializedName("episode") val episode: EpisodeSearchItemSchema?,
    @SerializedName("podcast") val podcast: PodcastSearchItemSchema?,
)
