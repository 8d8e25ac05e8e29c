package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import kotlinx.coroutines.flow.FlowCollector

// Maps a pager page index onto the item shown at that page of the endless carousel.
class InfiniteCarouselCollector(
    private val collector: FlowCollector<HomeFeedItemUi.HighlightCarouselItem?>,
    private val infiniteItems: List<HomeFeedItemUi.HighlightCarouselItem>,
    private val items: List<HomeFeedItemUi.HighlightCarouselItem>
) : FlowCollector<Int> {
    /**
     * Requires non-empty items (modulo by zero throws) and infiniteItems at least items.size long.
     * With 5 items, page 12 gives 12 % 5 = 2, so infiniteItems[2].
     */
    override suspend fun emit(value: Int) {
        collector.emit(infiniteItems[value % items.size])
    }
}
