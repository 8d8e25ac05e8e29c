/*
 * Wraps the podcast list of a search response in a single value.
 */
package com.ixmevo.data.models

data class PodcastSearchResultsSchema(val podcasts: List<PodcastSearchItemSchema>)
