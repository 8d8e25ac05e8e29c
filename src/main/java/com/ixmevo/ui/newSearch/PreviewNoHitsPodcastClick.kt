/*
 * Accepts a podcast search result and discards it without doing any work.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.SearchResultUI

internal object PreviewNoHitsPodcastClick : (SearchResultUI.Podcast) -> Unit {
    override fun invoke(it: SearchResultUI.Podcast) {
    }
}
