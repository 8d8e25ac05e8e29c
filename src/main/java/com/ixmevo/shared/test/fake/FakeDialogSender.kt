/*
 * Test double for DialogSender that records each sent dialog in a list instead of emitting it.
 * Tests can read lastDialog or clear the record between cases.
 */
package com.ixmevo.shared.test.fake

import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialog

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Fake implementation of DialogSender for testing.
 */
@NoTest
class FakeDialogSender : DialogSender {
    private var eventsList = mutableListOf<IxmevoDialog>()

    val lastDialog: IxmevoDialog?
        get() = eventsList.lastOrNull()

    /**
     * send never emits to this flow.
     */
    override val events = MutableSharedFlow<IxmevoDialog>()

    fun clearEventsList() = eventsList.clear()

    override fun send(ixmevoDialog: IxmevoDialog) {
        eventsList.add(ixmevoDialog)
    }
}
