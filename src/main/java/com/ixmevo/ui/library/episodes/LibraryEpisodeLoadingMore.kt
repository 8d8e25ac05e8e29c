package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel.ViewState

private class LibraryEpisodeLoadingMore(private val viewState: ViewState) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) {
        // The body is skipped only when the changed flags show no change and the composer permits
        // it.
        if (changed and 0x51 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-900578055, changed, -1, "com.ixmevo.ui.library.episodes.LibraryEpisodeContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LibraryEpisodesLayout.kt:392)")
            }
            // Assumes a Success view state. The shimmer appears only while more items are loading.
            if ((viewState as ViewState.Success).showLoadingMore) {
                LoadingShimmer(composer, 0)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
