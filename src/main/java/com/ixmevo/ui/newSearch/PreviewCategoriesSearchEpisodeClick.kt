/*
 * Accepts an episode search result and returns at once with no effect.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.SearchResultUI

internal object PreviewCategoriesSearchEpisodeClick : (SearchResultUI.SearchEpisode) -> Unit {
    override fun invoke(it: SearchResultUI.SearchEpisode) {
    }
}
