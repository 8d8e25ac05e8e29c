/*
 * UI model for the home feed, whose section list may be null.
 */
package com.ixmevo.shared.feature.home

data class HomeFeedUi(
    val sections: List<HomeFeedSectionUi>?
)
