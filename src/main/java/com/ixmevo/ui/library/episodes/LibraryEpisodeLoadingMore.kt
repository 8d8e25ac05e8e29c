/*
 * Shows a loading shimmer while a Success state reports that more episodes are loading.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.runtime.Composable
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel.ViewState

@Composable
internal fun LoadingMoreStatus(viewState: ViewState) {
    if ((viewState as ViewState.Success).showLoadingMore) {
        LoadingShimmer()
    }
}
