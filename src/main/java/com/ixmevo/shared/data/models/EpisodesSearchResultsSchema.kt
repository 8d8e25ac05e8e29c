/*
 * Wraps a list of episode search items as one result object.
 */
package com.ixmevo.shared.data.models

data class EpisodesSearchResultsSchema(val episodes: List<EpisodeSearchItemSchema>)
