package com.ixmevo.shared.feature.battery

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import java.util.concurrent.atomic.AtomicBoolean

class BatteryRestrictions(
    private val context: Context,
    private val dialogSender: DialogSender,
    private val applicationFields: ApplicationFields,
    private val localStorage: LocalStorage
) {
    // if background restrictions are not supported
    // status is determined by whether power management ignores battery optimizations
    // if background restrictions are supported:
    // "Unrestricted" if power management ignores optimizations and background is not restricted
    // "Optimized" if power management doesn't ignore optimizations, but background is not restricted
    // "Restricted" if power management doesn't ignore optimizations and background is restricted
    // "Other" if power management ignores optimizations and background is restricted
    enum class Status {
        Unrestricted,
        Optimized,
        Restricted,
        Other;

        companion object {
            fun get(isIgnoringOptimizations: Boolean, isBackgroundRestricted: Boolean) =
                when {
                    isIgnoringOptimizations && !isBackgroundRestricted -> Unrestricted
                    !isIgnoringOptimizations && !isBackgroundRestricted -> Optimized
                    !isIgnoringOptimizations && isBackgroundRestricted -> Restricted
                    else -> Other
                }
        }
    }

    private val wasDialogShown = AtomicBoolean(false)
    private var onDialogFinishAction: (() -> Unit)? = null

    val status: Status get() =
        Status.get(
            isIgnoringOptimizations = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(context.packageName),
            isBackgroundRestricted = // check if background is restricted, function available only Android P (api level 28) and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted
            } else {
                // Before API 28 background is never treated as restricted, so the status can only
                // be Unrestricted or Optimized.
                false
            }
        )

    fun showDialogIfNeeded(onDialogFinishAction: () -> Unit) {
        // The dialog is sent at most once per instance. It is skipped for non-Unrestricted status
        // in automation test builds or once the user opted out. When skipped, the action runs
        // right away instead of waiting for the dialog.
        if (status != Status.Unrestricted && wasDialogShown.get().not() && !applicationFields.isAutomationTestBuild &&
            !localStorage.getValue(DO_NOT_SHOW_BATTERY_RESTRICTION_DIALOG_AGAIN, defaultValue = false)) {
            // Kept so that onDialogFinish can run it after the dialog closes. A later call that
            // shows the dialog replaces it.
            this.onDialogFinishAction = onDialogFinishAction
            dialogSender.send(IxmevoDialogs.batteryRestrictionDialog())
            wasDialogShown.set(true)
        } else {
            onDialogFinishAction()
        }
    }

    fun goToAppSettings(context: Context) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
        // The given context may not be an Activity, and starting an activity from a non-Activity
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun dismissedDialog() {
        val counter = localStorage.getValue(DISMISSED_BATTERY_RESTRICTION_DIALOG, defaultValue = 0)
        localStorage.storeValue(DISMISSED_BATTERY_RESTRICTION_DIALOG, counter + 1)
    }

    /**
     * Does nothing if no action was ever stored.
     */
    fun onDialogFinish() { onDialogFinishAction?.invoke() }

    /**
     * The checkbox appears from the third dismissal on, when the counter goes from 2 to 3.
     */
    fun showCheckBox() =
        localStorage.getValue(DISMISSED_BATTERY_RESTRICTION_DIALOG, defaultValue = 0) >= 3

    fun doNotShowAgain() =
        localStorage.storeValue(DO_NOT_SHOW_BATTERY_RESTRICTION_DIALOG_AGAIN, value = true)

    private companion object {
        const val DISMISSED_BATTERY_RESTRICTION_DIALOG = "dismissed_battery_restriction"
        const val DO_NOT_SHOW_BATTERY_RESTRICTION_DIALOG_AGAIN = "do_not_show_battery_restriction_again"
    }
}
