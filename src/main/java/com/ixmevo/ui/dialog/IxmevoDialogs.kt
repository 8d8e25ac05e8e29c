/*
 * Builds the app's dialog descriptions for a `DialogSender` to send. There are three kinds:
 * fragment instances, navigation destinations with argument bundles, and two-button material
 * dialogs that carry caller callbacks. Each result has a fixed tag string that names the dialog.
 */
package com.ixmevo.ui.dialog

import androidx.core.os.bundleOf
import com.ixmevo.R
import com.ixmevo.ui.dialog.model.DialogButtonPayload
import com.ixmevo.ui.dialog.model.DialogPayload
import com.ixmevo.ui.dialog.model.IxmevoDialog
import com.ixmevo.ui.whatsNew.WhatsNewScreenDialogFragment

object IxmevoDialogs {

    /**
     * Made once when the object is first used, so every use hands out this same fragment instance.
     */
    val whatsNewDialog = IxmevoDialog.FragmentDialog.Instance(
        WhatsNewScreenDialogFragment(),
        "dialog_whats_new"
    )

    /**
     * For example, `paywallDialog("a.png", "home")` gives the `paywallDialog` destination, a
     * bundle holding both strings, and the tag `paywall_dialog`.
     */
    fun paywallDialog(
        imageUrl: String,
        screenName: String
    ) = IxmevoDialog.FragmentDialog.Destination(
        id = R.id.paywallDialog,
        arguments = bundleOf(
            "imageUrl" to imageUrl,
            "screenName" to screenName,
        ),
        tag = "paywall_dialog"
    )

    /**
     * The caller's lambdas are stored in the button payloads. The dialog can be dismissed without
     * pressing either button.
     */
    fun autoQueueDialog(
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit,
    ) = IxmevoDialog.MaterialDialog(payload = DialogPayload.DoubleButton(
        titleResId = R.string.automatically_queue_episodes,
        messageResId = R.string.would_you_like_to_automatically_queue,
        isCancelable = true,
        positiveButtonPayload = DialogButtonPayload(
            titleResId = R.string.auto_remove_yes,
            onClick = onPositiveButtonClick
        ),
        negativeButtonPayload = DialogButtonPayload(
            titleResId = R.string.no,
            onClick = onNegativeButtonClick
        )
    ), tag = "dialog_auto_queue")

    /**
     * Uses the same yes and no labels as the auto-queue dialog and differs only in its title,
     * message and tag.
     */
    fun clearDownloadsDialog(
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit,
    ) = IxmevoDialog.MaterialDialog(payload = DialogPayload.DoubleButton(
        titleResId = R.string.auto_remove_downloads_title,
        messageResId = R.string.auto_remove_body,
        isCancelable = true,
        positiveButtonPayload = DialogButtonPayload(
            titleResId = R.string.auto_remove_yes,
            onClick = onPositiveButtonClick
        ),
        negativeButtonPayload = DialogButtonPayload(
            titleResId = R.string.no,
            onClick = onNegativeButtonClick
        )
    ), tag = "dialog_clear_downloads")

    /**
     * A navigation destination with no argument bundle.
     */
    val accountMigrationDialog = IxmevoDialog.FragmentDialog.Destination(
        R.id.accountMigrationDialog,
        tag = "dialog_account_migration"
    )
}
