/*
 * Each Unit emission reads the view model's current view state and either scrolls the visible
 * categories grid or results list back to item 0, or asks the view model to revert to its initial
 * state. One emission does one of these at most, so a scrolled list needs two emissions before it
 * reverts.
 */
package com.ixmevo.ui.newSearch

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.ixmevo.ui.newSearch.SearchViewModel.SearchFieldState
import com.ixmevo.ui.newSearch.SearchViewModel.ViewState
import kotlinx.coroutines.flow.FlowCollector

class ViewStateCollector(
    private val viewModel: SearchViewModel,
    private val categoriesLazyGridState: LazyGridState,
    private val resultsLazyListState: MutableState<LazyListState>,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        when (val viewState = viewModel.viewState.value) {
            is ViewState.Loading -> { /* ignore */
            }

            is ViewState.Error,
            is ViewState.NoInternet,
            is ViewState.NoResults,
            -> viewModel.revertToInitialState()

            is ViewState.InitialCategories -> {
                // An empty, active search field reverts before any grid scrolling is considered.
                if (viewModel.searchFieldState.value == SearchFieldState.EmptyActive) {
                    viewModel.revertToInitialState()
                    return
                }

                if (categoriesLazyGridState.firstVisibleItemIndex != 0) {
                    categoriesLazyGridState.animateScrollToItem(0)
                }
            }

            is ViewState.SearchResultsFetched -> {
                // For example, index 5 scrolls to 0, and the next emission then sees 0 and
                // reverts.
                if (resultsLazyListState.value.firstVisibleItemIndex != 0) {
                    resultsLazyListState.value.animateScrollToItem(0)
                } else {
                    viewModel.revertToInitialState()
                }
            }

            else -> {}
        }
    }

}
