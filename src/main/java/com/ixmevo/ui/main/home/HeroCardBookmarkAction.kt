/*
 * Passes each hero card it receives straight to the bookmark-saving function supplied at
 * construction.
 */
package com.ixmevo.ui.main.home

import com.ixmevo.shared.feature.home.HomeFeedItemUi

/**
 * Non-anonymous version of `{ item -> saveItemBookmark(item) }`.
 */
class HeroCardBookmarkAction(
    private val saveItemBookmark: (HomeFeedItemUi.HeroCard) -> Unit,
) : (HomeFeedItemUi.HeroCard) -> Unit {
    override fun invoke(item: HomeFeedItemUi.HeroCard) {
        saveItemBookmark(item)
    }
}
