package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyListState

private class LibraryEpisodeContentLastVisibleIndex(
    private val listState: LazyListState
) : () -> Int? {
    /**
     * Null when no items are laid out, so callers must handle that.
     */
    override fun invoke(): Int? = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
}
