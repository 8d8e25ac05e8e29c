package com.ixmevo.shared.ui.dialog

import com.ixmevo.shared.R
import com.ixmevo.shared.test.NoTest

/**
 * Sent with the tag "forbidden_dialog". It has a single dismiss button and is cancelable.
 */
@NoTest
fun DialogSender.send403ForbiddenDialog() {
    send(
        IxmevoDialog.MaterialDialog(
            DialogPayload.SingleButton(
                titleRes = R.string.forbidden_dialog_title,
                descriptionRes = R.string.forbidden_dialog_desc,
                cancelable = true,
                positiveButton = DialogButtonPayload(labelRes = R.string.forbidden_dialog_dismiss)
            ),
            tag = "forbidden_dialog"
        )
    )
}
