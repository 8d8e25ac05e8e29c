/*
 * Wraps a list of search results as one data value.
 */
package com.ixmevo.shared.data.models

data class SharedSearchResultsSchema(val results: List<SearchResultSchema>)
