/*
 * Wrapper that carries a list of search hits under the results key.
 */
package com.ixmevo.data.models

data class SharedSearchResultsSchema(
    val results: List<SearchResultSchema>
)
