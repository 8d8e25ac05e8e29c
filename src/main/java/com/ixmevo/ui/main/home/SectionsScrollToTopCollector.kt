/*
 * Animates the home sections list back to item 0 each time a Unit is emitted, reading the view
 * model's current sections and the list's scroll position at that moment.
 */
package com.ixmevo.ui.main.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

class SectionsScrollToTopCollector(
    private val homeViewModel: HomeViewModel,
    private val sectionsLazyListState: LazyListState,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val sections = homeViewModel.homeSections.value?.sections?.takeUnless { it.isNullOrEmpty() }
        // Null or empty sections, or a list whose first visible item is already index 0, skip the
        // scroll.
        if (sections != null && sectionsLazyListState.firstVisibleItemIndex != 0) {
            sectionsLazyListState.animateScrollToItem(0)
        }
    }
}
