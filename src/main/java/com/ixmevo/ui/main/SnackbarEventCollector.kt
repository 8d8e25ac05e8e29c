/*
 * Shows each event's message as a snackbar through the activity's binding.
 */
package com.ixmevo.ui.main

import com.ixmevo.shared.ui.snackbar.showSnackbar
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarEventCollector(private val activity: MainActivity) :
    FlowCollector<Event<String?>> {

    override suspend fun emit(value: Event<String?>) {
        value.getContentIfNotHandled()?.let { message ->
            activity.binding.run {
                // Passes the root view and bottomBarrier. Null content never reaches this call.
                activity.showSnackbar(this.root, message, bottomBarrier)
            }
        }
    }
}
