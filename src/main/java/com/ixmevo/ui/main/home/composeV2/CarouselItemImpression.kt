/*
 * Packages an optional carousel item with its impression callback as a no-argument function; a
 * null item tracks nothing.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi

internal class CarouselItemImpression(
    private val currentItem: HomeFeedItemUi.HighlightCarouselItem?,
    private val trackImpression: (HomeFeedItemUi.HighlightCarouselItem) -> Unit
) : () -> Unit {
    override fun invoke() {
        currentItem?.let { trackImpression(it) }
    }
}
