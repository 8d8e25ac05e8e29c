/*
 * Wraps the list of audiobook hits returned by a search.
 */
package com.ixmevo.shared.data.models

data class AudiobooksSearchResultsSchema(val audiobooks: List<AudiobookSearchItemSchema>)
