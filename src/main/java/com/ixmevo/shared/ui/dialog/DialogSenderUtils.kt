/*
 * Extension that sends a cancelable single-button Material dialog for a forbidden (403) response
 * through any DialogSender, tagged "forbidden_dialog".
 */
package com.ixmevo.shared.ui.dialog

import com.ixmevo.shared.R
import com.ixmevo.shared.test.NoTest

@NoTest
fun DialogSender.send403ForbiddenDialog() {
    // send only hands the dialog description to the sender; with IxmevoDialogSender that means
    // emitting it on the events flow.
    send(
        IxmevoDialog.MaterialDialog(
            DialogPayload.SingleButton(
                titleResId = R.string.forbidden_dialog_title,
                messageResId = R.string.forbidden_dialog_desc,
                isCancelable = true,
                positiveButtonPayload = DialogButtonPayload(titleResId = R.string.forbidden_dialog_dismiss)
            ),
            tag = "forbidden_dialog"
        )
    )
}
