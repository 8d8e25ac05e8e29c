/*
 * Describes a dialog as data: title and message resource IDs, whether it can be cancelled, a
 * dismiss callback, and one to three button payloads. Each subclass overrides the shared
 * properties and passes them to the base constructor, so code holding only a DialogPayload can
 * still read them.
 */
package com.ixmevo.shared.ui.dialog

/**
 * Sealed, so a `when` over the three variants can be exhaustive without an else branch.
 */
sealed class DialogPayload(
    open val titleResId: Int,
    open val messageResId: Int,
    open val isCancelable: Boolean,
    open val onDismiss: () -> Unit = { },
) {
    // Data-class equality includes the lambda properties, which compare by reference, so two
    // payloads that look identical can still be unequal.
    data class SingleButton(
        override val titleResId: Int,
        override val messageResId: Int,
        override val isCancelable: Boolean,
        override val onDismiss: () -> Unit = { },
        val positiveButtonPayload: DialogButtonPayload,
    ) : DialogPayload(
        titleResId,
        messageResId,
        isCancelable,
        onDismiss,
    )

    data class DoubleButton(
        override val titleResId: Int,
        override val messageResId: Int,
        override val isCancelable: Boolean,
        override val onDismiss: () -> Unit = { },
        val positiveButtonPayload: DialogButtonPayload,
        val negativeButtonPayload: DialogButtonPayload,
    ) : DialogPayload(
        titleResId,
        messageResId,
        isCancelable,
        onDismiss,
    )

    data class TripleButton(
        override val titleResId: Int,
        override val messageResId: Int,
        override val isCancelable: Boolean,
        override val onDismiss: () -> Unit = { },
        val positiveButtonPayload: DialogButtonPayload,
        val negativeButtonPayload: DialogButtonPayload,
        val neutralButtonPayload: DialogButtonPayload,
    ) : DialogPayload(
        titleResId,
        messageResId,
        isCancelable,
        onDismiss,
    )
}
