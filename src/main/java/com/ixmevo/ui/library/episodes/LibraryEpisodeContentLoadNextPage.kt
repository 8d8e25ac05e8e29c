package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

internal fun LazyListState.loadNextPageCollector(loadNextPage: () -> Unit): FlowCollector<Int> =
    LibraryEpisodeContentLoadNextPage(this, loadNextPage)

private class LibraryEpisodeContentLoadNextPage(
    private val listState: LazyListState,
    private val loadNextPage: () -> Unit
) : FlowCollector<Int> {
    /**
     * With 20 items, indexes 18 and 19 trigger loading, and each such emission calls loadNextPage
     * again.
     */
    override suspend fun emit(lastVisibleIndex: Int) {
        // Request the next page once the last visible item is within two of the end
        if (lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 2) {
            loadNextPage()
        }
    }
}
