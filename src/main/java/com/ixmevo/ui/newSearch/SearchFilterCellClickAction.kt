/*
 * Binds one search filter to a click callback, so invoking it with no arguments passes that stored
 * filter to the callback.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.repositories.SearchRepository

private class SearchFilterCellClickAction(
    val onClick: (SearchRepository.SearchFilterType) -> Unit,
    val searchFilter: SearchRepository.SearchFilterType
) : () -> Unit {
    override fun invoke() {
        onClick(searchFilter)
    }
}
