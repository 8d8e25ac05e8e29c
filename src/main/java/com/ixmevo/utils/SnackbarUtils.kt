/*
 * Shows short Material snackbars from a fragment, but only when that fragment is the last one in
 * its parent fragment manager's list. Other fragments stay silent. The action variant also
 * reports, when the snackbar closes, whether the action closed it.
 */
package com.ixmevo.utils

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

fun Fragment.snackbarAction(
    view: View,
    message: String,
    actionMessage: String,
    action: () -> Unit,
    onDismissed: (Boolean) -> Unit = {}
) {
    val fragments = parentFragmentManager.fragments
    if (fragments.last() == this) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            .setAction(actionMessage) { action() }
            .addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    super.onDismissed(transientBottomBar, event)
                    // The callback gets true only when the action tap dismissed the snackbar;
                    // timeouts, swipes and replacement by another snackbar pass false.
                    onDismissed(event == Snackbar.Callback.DISMISS_EVENT_ACTION)
                }
            })
            .show()
    }
}

fun Fragment.snackbarNoAction(view: View, message: String) {
    val fragments = parentFragmentManager.fragments
    if (fragments.last() == this) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT)
            .show()
    }
}
