/*
 * Builds ready-made IxmevoDialog values for callers to pass to a DialogSender: three fragment
 * dialogs addressed by destination resource id and four Material dialogs described by payloads.
 * Each result carries a fixed tag. The double-button factories take positive and negative click
 * handlers from the caller and put them unchanged into the button payloads.
 */
package com.ixmevo.shared.ui.dialog

import androidx.core.os.bundleOf
import com.ixmevo.shared.R

object IxmevoDialogs {

    /**
     * Bundle keys under which paywallDialog stores its arguments; code reading those arguments has
     * to use the same names.
     */
    const val IMAGE_URL_ARG_NAME = "imageUrl"
    const val SCREEN_NAME_ARG_NAME = "screenName"

    /**
     * Only factory that passes arguments; for example, paywallDialog(url, "home") yields a bundle
     * mapping imageUrl to url and screenName to "home".
     */
    fun paywallDialog(imageUrl: String, screenName: String) = IxmevoDialog.FragmentDialog.Destination(
        id = R.id.paywallDialog,
        arguments = bundleOf(IMAGE_URL_ARG_NAME to imageUrl, SCREEN_NAME_ARG_NAME to screenName),
        tag = "paywall_dialog"
    )

    /**
     * No arguments are given here, so the Destination keeps its default null arguments.
     */
    fun forcedMigrationDialog() = IxmevoDialog.FragmentDialog.Destination(
        id = R.id.forcedMigrationDialog,
        tag = "forced_migration_dialog"
    )

    fun batteryRestrictionDialog() = IxmevoDialog.FragmentDialog.Destination(
        id = R.id.batteryRestrictionDialog,
        tag = "battery_restriction_dialog"
    )

    /**
     * The caller's two handlers are stored as the onClick of the yes and no buttons, in that
     * order.
     */
    fun autoQueueDialog(
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit
    ) = IxmevoDialog.MaterialDialog(
        payload = DialogPayload.DoubleButton(
            isCancelable = true,
            titleResId = R.string.automatically_queue_episodes,
            messageResId = R.string.would_you_like_to_automatically_queue,
            positiveButtonPayload = DialogButtonPayload(
                titleResId = R.string.auto_remove_yes,
                onClick = onPositiveButtonClick,
            ),
            negativeButtonPayload = DialogButtonPayload(
                titleResId = R.string.no,
                onClick = onNegativeButtonClick
            )
        ),
        tag = "dialog_auto_queue"
    )

    /**
     * Same shape as autoQueueDialog, reusing its yes/no button strings, but with its own title,
     * message and tag.
     */
    fun clearDownloadsDialog(
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit
    ) = IxmevoDialog.MaterialDialog(
        payload = DialogPayload.DoubleButton(
            isCancelable = true,
            titleResId = R.string.auto_remove_downloads_title,
            messageResId = R.string.auto_remove_body,
            positiveButtonPayload = DialogButtonPayload(
                titleResId = R.string.auto_remove_yes,
                onClick = onPositiveButtonClick,
            ),
            negativeButtonPayload = DialogButtonPayload(
                titleResId = R.string.no,
                onClick = onNegativeButtonClick
            )
        ),
        tag = "dialog_clear_downloads"
    )

    /**
     * Only Material factory with a single button; its handler is an empty trailing lambda, so the
     * button carries no action of its own.
     */
    fun deviceLimitReachedDialog() = IxmevoDialog.MaterialDialog(
        payload = DialogPayload.SingleButton(
            isCancelable = true,
            titleResId = R.string.device_limit_reached_title,
            messageResId = R.string.device_limit_reached_message,
            positiveButtonPayload = DialogButtonPayload(R.string.common_got_it) { }
        ),
        tag = "dialog_device_limit"
    )

    /**
     * Positive button is labelled retry and negative cancel, both forwarding the caller's
     * handlers, so the caller decides what retrying does.
     */
    fun errorFetchingStreamUrlDialog(
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: () -> Unit
    ) = IxmevoDialog.MaterialDialog(
        payload = DialogPayload.DoubleButton(
            isCancelable = true,
            titleResId = R.string.error_title,
            messageResId = R.string.error_subtitle,
            positiveButtonPayload = DialogButtonPayload(
                titleResId = R.string.retry,
                onClick = onPositiveButtonClick,
            ),
            negativeButtonPayload = DialogButtonPayload(
                titleResId = R.string.cancel,
                onClick = onNegativeButtonClick
            )
        ),
        tag = "dialog_error_fetching_stream_url"
    )
}
