/*
 * Forwards dialogs to the shared `events` flow without making callers suspend. Each `send` starts
 * a coroutine on the main dispatcher that emits into a flow with no replay. A dialog sent while
 * nothing collects is dropped, not kept for later.
 */
package com.ixmevo.ui.dialog

import com.ixmevo.ui.dialog.model.IxmevoDialog
import com.ixmevo.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class IxmevoDialogSender(dispatchersProvider: DispatchersProvider) : DialogSender {
    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)

    override val events = MutableSharedFlow<IxmevoDialog>()

    override fun send(ixmevoDialog: IxmevoDialog) {
        // The launch lets `send` be a normal call, and `SupervisorJob` keeps one failed emit from
        // cancelling the scope for later sends.
        coroutineScope.launch {
            events.emit(ixmevoDialog)
        }
    }
}
