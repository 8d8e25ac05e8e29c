/*
 * Describes a dialog's content as string resource ids for title and message, a cancelable flag,
 * and one, two or three button payloads. The button count is fixed by the variant's type, so code
 * that shows a dialog can match on the sealed class exhaustively.
 */
package com.ixmevo.ui.dialog.model

/**
 * Each subclass overrides these open properties and passes the same values to this constructor, so
 * both agree.
 */
sealed class DialogPayload(
    open val titleResId: Int,
    open val messageResId: Int,
    open val isCancelable: Boolean,
) {

    data class SingleButton(
        override val titleResId: Int,
        override val messageResId: Int,
        override val isCancelable: Boolean,
        val positiveButtonPayload: DialogButtonPayload,
    ) : DialogPayload(titleResId, messageResId, isCancelable)

    data class DoubleButton(
        override val titleResId: Int,
        override val messageResId: Int,
        override val isCancelable: Boolean,
        val positiveButtonPayload: DialogButtonPayload,
        val negativeButtonPayload: DialogButtonPayload,
    ) : DialogPayload(titleResId, messageResId, isCancelable)

    data class TripleButton(
        override val titleResId: Int,
        override val messageResId: Int,
        override val isCancelable: Boolean,
        val positiveButtonPayload: DialogButtonPayload,
        val negativeButtonPayload: DialogButtonPayload,
        val neutralButtonPayload: DialogButtonPayload,
    ) : DialogPayload(titleResId, messageResId, isCancelable)
}
