/*
 * One search hit, whose type string picks which of the three nullable item fields
 * SearchResultConverter reads.
 */
package com.ixmevo.shared.data.models

import com.google.gson.annotations.SerializedName

data class SearchResultSchema(
	val type: String,
	@SerializedName(value = "episode")
	val episode: EpisodeSearchItemSchema?,
	@SerializedName(value = "podcast")
	val podcast: PodcastSearchItemSchema?,
	@SerializedName(value = "audiobook")
	val audiobook: AudiobookSearchItemSchema?
)
