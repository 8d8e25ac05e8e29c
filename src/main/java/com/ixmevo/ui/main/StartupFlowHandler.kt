/*
 * Sequences the startup dialogs as nested callbacks: consent first, then an account-migration
 * check, then battery restrictions, then the what's new screen. Each later step runs only from the
 * callback of the one before it, so a step that never calls back stops the rest of the chain. When
 * a migration dialog is shown, the battery and what's new steps are skipped. A StateFlow publishes
 * when consent has finished.
 */
package com.ixmevo.ui.main

import com.ixmevo.ui.whatsNew.WhatsNewScreenHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.feature.consent.ConsentViewModel
import com.ixmevo.shared.ui.dialog.DialogButtonPayload
import com.ixmevo.shared.ui.dialog.DialogPayload
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.ui.dialog.IxmevoDialog
import com.ixmevo.shared.ui.dialog.IxmevoDialogs
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * Runs the startup UI flow: consent, account migration dialogs, battery restrictions and what's new.
 * The whole flow is skipped in automation test builds.
 */
internal class StartupFlowHandler(
    dispatchersProvider: DispatchersProvider,
    private val consentViewModel: ConsentViewModel,
    private val whatsNewScreenHandler: WhatsNewScreenHandler,
    private val accountMigrationViewModel: AccountMigrationViewModel,
    private val batteryRestrictions: BatteryRestrictions,
    private val dialogSender: DialogSender,
    private val logOut: LogOutMobile,
    private val applicationFields: ApplicationFields
) : ViewModel() {

    /**
     * Runs the logout launched from the migrated-account dialog. SupervisorJob keeps one failed
     * job from cancelling the others, and this scope is separate from viewModelScope, so clearing
     * this ViewModel does not cancel it.
     */
    private val coroutineScope = CoroutineScope(dispatchersProvider.main + SupervisorJob())

    private val _consentDialogFinished = MutableStateFlow(false)
    /**
     * Starts false and becomes true once the consent step calls back; nothing here sets it back to
     * false.
     */
    val consentDialogFinished = _consentDialogFinished as StateFlow<Boolean>

    fun initialize() {
        // In automation test builds nothing runs, so consentDialogFinished stays false.
        if (applicationFields.isAutomationTestBuild) {
            return
        }

        consentViewModel.initialize {
            checkForAccountMigrationDialogs {
                batteryRestrictions.showDialogIfNeeded {
                    whatsNewScreenHandler.initialize()
                }
            }
            // Set right after the migration check is launched, so it does not wait for the
            // migration, battery or what's new steps.
            _consentDialogFinished.update { true }
        }
    }

    /**
     * Shows at most one migration dialog, checking for the migrated-account dialog first; the
     * action runs only when neither dialog is needed.
     */
    private fun checkForAccountMigrationDialogs(afterMigrationDialogsAction: () -> Unit) {
        viewModelScope.launch {
            when {
                accountMigrationViewModel.shouldShowMigratedIxmevoAccount() -> displayMigratedIxmevoAccount()
                accountMigrationViewModel.shouldShowMigrationPrompt() -> displayForcedMigrationDialog()
                else -> afterMigrationDialogsAction.invoke()
            }
        }
    }

    private fun displayMigratedIxmevoAccount() {
        DialogPayload.SingleButton(
            R.string.account_already_connected,
            R.string.migration_account_migrated_message,
            false,
            positiveButtonPayload = DialogButtonPayload(R.string.log_out) { coroutineScope.launch { logOut.execute() } }
        ).let {
            IxmevoDialog.MaterialDialog(it, tag = "dialog_account_already_connected")
        }.run(dialogSender::send)
    }

    private fun displayForcedMigrationDialog() {
        dialogSender.send(IxmevoDialogs.forcedMigrationDialog())
    }
}
