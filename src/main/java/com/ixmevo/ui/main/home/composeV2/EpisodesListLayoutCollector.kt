/*
 * Collects view events from the episodes list and shows a snackbar on the given root view for
 * DoneAdding, DoneRemoving and ErrorSaving events, each with its own string resource.
 */
package com.ixmevo.ui.main.home.composeV2

import android.content.Context
import android.view.View

import com.ixmevo.R
import com.ixmevo.shared.ui.snackbar.showSnackbar
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class EpisodesListLayoutCollector(
    private val context: Context,
    private val snackbarBindingRoot: View
) : FlowCollector<EpisodesListViewModel.ViewEvent> {
    override suspend fun emit(event: EpisodesListViewModel.ViewEvent) {
        // The branches are checked in order, and any other event type falls through without
        // showing anything.
        if (event is EpisodesListViewModel.ViewEvent.DoneAdding) {
            context.showSnackbar(
                snackbarBindingRoot,
                context.getString(
                    R.string.added_saved_list
                )
            )
        } else if (event is EpisodesListViewModel.ViewEvent.DoneRemoving) {
            context.showSnackbar(
                snackbarBindingRoot,
                context.getString(
                    R.string.removed_saved_list
                )
            )
        } else if (event is EpisodesListViewModel.ViewEvent.ErrorSaving) {
            // The generic error text is shown here, with no detail taken from the event itself.
            context.showSnackbar(
                snackbarBindingRoot,
                context.getString(
                    R.string.something_went_wrong
                )
            )
        }
    }
}
