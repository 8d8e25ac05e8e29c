/*
 * Lists the two search result card variants, SHARED and FILTERED.
 */
package com.ixmevo.ui.newSearch.model

enum class SearchResultCardVariant {
    SHARED,
    FILTERED
}
