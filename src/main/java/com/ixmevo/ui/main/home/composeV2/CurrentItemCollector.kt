/*
 * Flow collector that stores each emitted carousel item, possibly null, in shared Compose state.
 * It also collapses the card by resetting its expanded flag to false on every emission.
 */
package com.ixmevo.ui.main.home.composeV2

import androidx.compose.runtime.MutableState
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentItemCollector(
    private val currentItemState: MutableState<HomeFeedItemUi.HighlightCarouselItem?>,
    private val isCardExpandedState: MutableState<Boolean>,
) : FlowCollector<HomeFeedItemUi.HighlightCarouselItem?> {
    override suspend fun emit(value: HomeFeedItemUi.HighlightCarouselItem?) {
        currentItemState.value = value
        isCardExpandedState.value = false
    }
}
