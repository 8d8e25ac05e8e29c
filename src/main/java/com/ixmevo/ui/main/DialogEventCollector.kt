/*
 * Shows a cancelable Material alert dialog for each emitted event. The event carries a pair of
 * string resource ids: the first id becomes the title and the second the message.
 */
package com.ixmevo.ui.main

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.flow.FlowCollector

internal class DialogEventCollector(private val activity: MainActivity) :
    FlowCollector<Event<Pair<Int, Int>?>> {

    override suspend fun emit(value: Event<Pair<Int, Int>?>) {
        // No dialog appears when getContentIfNotHandled returns null. The close button needs no
        // handler, because pressing it dismisses the dialog.
        value.getContentIfNotHandled()?.let { messageToResource ->
            MaterialAlertDialogBuilder(activity)
                .setCancelable(true)
                .setTitle(activity.getString(messageToResource.first))
                .setMessage(activity.getString(messageToResource.second))
                .setNegativeButton(R.string.close) { _, _ -> }
                .show()
        }
    }
}
