/*
 * Turns each emitted dialog request into something on screen in the main activity. Fragment
 * dialogs either go through the navigator as a destination or are added straight to the fragment
 * manager under their tag. Material dialogs are built from a payload of resource ids, a cancel
 * flag, a dismiss callback and one to three buttons. Requests that arrive while the activity is
 * finishing are dropped. The collector keeps no state of its own, and a repeated fragment instance
 * is caught only by the fragment manager's tag lookup.
 */
package com.ixmevo.ui.main

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.navigationDestinationOf
import com.ixmevo.shared.ui.dialog.DialogPayload
import com.ixmevo.shared.ui.dialog.IxmevoDialog
import kotlinx.coroutines.flow.FlowCollector

internal class IxmevoDialogCollector(
    private val activity: MainActivity
) : FlowCollector<IxmevoDialog> {

    override suspend fun emit(value: IxmevoDialog) {
        // Checked on every emission; a dropped request is not queued or replayed later.
        if (activity.isFinishing) return

        when (value) {
            is IxmevoDialog.FragmentDialog -> {
                when (value) {
                    is IxmevoDialog.FragmentDialog.Destination -> {
                        // The navigator applies ADD_IF_NOT_CURRENT to the back stack, and the
                        // dialog's own arguments are passed as the navigation args.
                        activity.navigator.navigateTo(
                            destination = navigationDestinationOf(value),
                            backstackBehaviour = Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
                            args = value.arguments
                        )
                    }

                    is IxmevoDialog.FragmentDialog.Instance -> {
                        try {
                            val dialogTag = value.tag
                            // A fragment already attached under the same tag makes a repeated
                            // request a no-op, while requests with different tags each add their
                            // own dialog.
                            val isShown =
                                activity.supportFragmentManager.findFragmentByTag(dialogTag) != null
                            if (!isShown) {
                                val fragmentTransaction = activity.supportFragmentManager
                                    .beginTransaction()
                                    .add(value.instance, dialogTag)
                                // commitAllowingStateLoss lets the add go through even after the
                                // activity has saved its state, but that transaction is then not
                                // kept if the state is restored.
                                fragmentTransaction.commitAllowingStateLoss()
                            }
                        } catch (exception: Exception) {
                            // Any failure here is recorded as non-fatal instead of crashing.
                            activity.crashlyticsLogger.recordNonFatalException(exception)
                        }
                    }
                }
            }

            is IxmevoDialog.MaterialDialog -> {
                val payload = value.payload
                val dialogBuilder = MaterialAlertDialogBuilder(
                    activity
                ).apply {
                    // Title, message, cancelability and the dismiss callback are set the same way
                    // for every payload kind; only the buttons differ.
                    setTitle(payload.titleResId)
                    setMessage(payload.messageResId)
                    setCancelable(payload.isCancelable)
                    // The dismiss listener fires however the dialog closes, so a button click runs
                    // that button's onClick and then onDismiss.
                    setOnDismissListener { payload.onDismiss() }

                    // Each wider payload repeats the narrower one's buttons: SingleButton sets
                    // positive, DoubleButton adds negative, and TripleButton adds neutral as well.
                    when (payload) {
                        is DialogPayload.SingleButton -> {
                            setPositiveButton(
                                payload.positiveButtonPayload.titleResId
                            ) { _, _ ->
                                payload.positiveButtonPayload.onClick()
                            }
                        }

                        is DialogPayload.DoubleButton -> {
                            setPositiveButton(
                                payload.positiveButtonPayload.titleResId
                            ) { _, _ ->
                                payload.positiveButtonPayload.onClick()
                            }
                            setNegativeButton(
                                payload.negativeButtonPayload.titleResId
                            ) { _, _ ->
                                payload.negativeButtonPayload.onClick()
                            }
                        }

                        is DialogPayload.TripleButton -> {
                            setPositiveButton(
                                payload.positiveButtonPayload.titleResId
                            ) { _, _ ->
                                payload.positiveButtonPayload.onClick()
                            }
                            setNegativeButton(
                                payload.negativeButtonPayload.titleResId
                            ) { _, _ ->
                                payload.negativeButtonPayload.onClick()
                            }
                            setNeutralButton(
                                payload.neutralButtonPayload.titleResId
                            ) { _, _ ->
                                payload.neutralButtonPayload.onClick()
                            }
                        }
                    }
                }
                dialogBuilder.show()
            }
        }
    }
}
