/*
 * Turns an upstream flow of page indices into carousel items. Each index is taken modulo
 * items.size and looked up in infiniteItems, so with three items page 7 yields infiniteItems[1].
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.home.HomeFeedItemUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class InfiniteCarouselFlow(
    private val upstream: Flow<Int>,
    private val infiniteItems: List<HomeFeedItemUi.HighlightCarouselItem>,
    private val items: List<HomeFeedItemUi.HighlightCarouselItem>
) : Flow<HomeFeedItemUi.HighlightCarouselItem?> {
    override suspend fun collect(collector: FlowCollector<HomeFeedItemUi.HighlightCarouselItem?>) {
        upstream.collect(InfiniteCarouselCollector(collector, infiniteItems, items))
    }
}
