package com.ixmevo.ui.dialog

import com.ixmevo.ui.dialog.model.IxmevoDialog
import kotlinx.coroutines.flow.MutableSharedFlow

/** Sends [IxmevoDialog]s to be displayed */
interface DialogSender {
    /** Emits the sent [IxmevoDialog]s */
    val events: MutableSharedFlow<IxmevoDialog>

    /** Sends [IxmevoDialog] to be displayed */
    fun send(ixmevoDialog: IxmevoDialog)
}
