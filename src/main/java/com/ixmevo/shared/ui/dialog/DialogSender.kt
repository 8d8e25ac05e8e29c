/*
 * Contract for publishing IxmevoDialog values through a mutable shared flow that others collect.
 */
package com.ixmevo.shared.ui.dialog

import kotlinx.coroutines.flow.MutableSharedFlow

interface DialogSender {
    val events: MutableSharedFlow<IxmevoDialog>
    fun send(ixmevoDialog: IxmevoDialog)
}
