/*
 * Holds a button's title resource ID and a click action that defaults to doing nothing.
 */
package com.ixmevo.shared.ui.dialog

data class DialogButtonPayload(val titleResId: Int, val onClick: () -> Unit = { },
)
