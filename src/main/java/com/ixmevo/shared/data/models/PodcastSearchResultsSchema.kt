/*
 * Wraps a list of PodcastSearchItemSchema entries as a single search-results payload.
 */
package com.ixmevo.shared.data.models

data class PodcastSearchResultsSchema(
    val podcasts: List<PodcastSearchItemSchema>
)
