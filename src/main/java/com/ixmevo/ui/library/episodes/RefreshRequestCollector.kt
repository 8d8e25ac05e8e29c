/*
 * Turns a one-shot refresh event into a full reload from the first page. An already handled event
 * or a false request does nothing.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.flow.FlowCollector

class RefreshRequestCollector(
    private val viewModel: LibraryEpisodesViewModel
) : FlowCollector<Event<Boolean>> {
    override suspend fun emit(value: Event<Boolean>) {
        value.getContentIfNotHandled()?.let { result ->
            if (result) {
                viewModel.loadEpisodes(resetPagingState = true)
            }
        }
    }
}
