/*
 * Accepts any search filter type and returns without reading it or changing any state.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.repositories.SearchRepository

internal object PreviewCategoriesFilterTypeClick : (SearchRepository.SearchFilterType) -> Unit {
    override fun invoke(it: SearchRepository.SearchFilterType) {
    }
}
