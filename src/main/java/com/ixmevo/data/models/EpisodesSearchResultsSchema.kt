/*
 * Wraps the list of episode search hits in a single result object.
 */
package com.ixmevo.data.models

data class EpisodesSearchResultsSchema(val episodes: List<EpisodeSearchItemSchema>)
