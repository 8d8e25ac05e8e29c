/*
 * Test double for DialogSender that records each dialog passed to send in a list rather than
 * emitting it; lastDialog reads the newest entry until clearEventsList empties the list.
 */
package com.ixmevo.ui.dialog.test

import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.model.IxmevoDialog
import kotlinx.coroutines.flow.MutableSharedFlow

class FakeDialogSender : DialogSender {

    override val events: MutableSharedFlow<IxmevoDialog> = MutableSharedFlow()

    private val eventsList = mutableListOf<IxmevoDialog>()

    val lastDialog
        get() = eventsList.lastOrNull()

    fun clearEventsList() {
        eventsList.clear()
    }

    override fun send(ixmevoDialog: IxmevoDialog) {
        eventsList.add(ixmevoDialog)
    }
}
