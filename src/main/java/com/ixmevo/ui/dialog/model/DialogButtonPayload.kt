/*
 * Pairs a button label resource with the action run on click.
 */
package com.ixmevo.ui.dialog.model

data class DialogButtonPayload(
    val titleResId: Int,
    val onClick: () -> Unit
)
