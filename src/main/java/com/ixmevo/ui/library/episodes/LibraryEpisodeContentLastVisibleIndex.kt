/*
 * Reports the index of the last item laid out as visible, or null when no items are visible.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyListState

internal fun LazyListState.nextPageIndex(): Int? = layoutInfo.visibleItemsInfo.lastOrNull()?.index
