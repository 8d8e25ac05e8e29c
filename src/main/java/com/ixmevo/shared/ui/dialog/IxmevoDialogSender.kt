/*
 * Publishes dialogs to collectors of events by launching each emit on a main-dispatcher scope, so
 * send returns without waiting.
 */
package com.ixmevo.shared.ui.dialog

import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class IxmevoDialogSender(dispatchersProvider: DispatchersProvider) : DialogSender {

    private val coroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.main)

    /**
     * Has no replay or buffer, so emit suspends until current subscribers receive the dialog, and
     * a dialog sent with no subscriber is lost.
     */
    override val events = MutableSharedFlow<IxmevoDialog>()

    override fun send(ixmevoDialog: IxmevoDialog) {
        coroutineScope.launch {
            events.emit(ixmevoDialog)
        }
    }
}
