/*
 * Runs the startup dialog sequence once the consent step started by sourcePointViewModel calls
 * back. It then checks account-migration state and does one of three things: shows a log-out-only
 * dialog, shows the migration fragment dialog and waits for its dismissal, or goes straight to the
 * what's-new screen. The what's-new screen only follows the prompt path or the no-dialog path.
 * consentDialogFinished turns true once the consent callback runs. Automation test builds skip the
 * whole sequence.
 */
package com.ixmevo.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.application.ApplicationFields
import com.ixmevo.shared.feature.authentication.LogOut
import com.ixmevo.sourcepoint.SourcePointViewModel
import com.ixmevo.ui.dialog.DialogSender
import com.ixmevo.ui.dialog.IxmevoDialogs
import com.ixmevo.ui.dialog.model.DialogButtonPayload
import com.ixmevo.ui.dialog.model.DialogPayload
import com.ixmevo.ui.dialog.model.IxmevoDialog
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.version.WhatsNewScreenHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class StartupDialogsFlowHandler(
    dispatchersProvider: DispatchersProvider,
    private val sourcePointViewModel: SourcePointViewModel,
    private val whatsNewScreenHandler: WhatsNewScreenHandler,
    private val accountMigrationViewModel: AccountMigrationViewModel,
    private val dialogSender: DialogSender,
    private val logOut: LogOut,
    private val applicationFields: ApplicationFields,
) : ViewModel() {

    /**
     * This scope runs on the main dispatcher but is separate from viewModelScope, so the log-out
     * call is not cancelled when this ViewModel is cleared. SupervisorJob keeps one failed child
     * from cancelling the others.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(dispatchersProvider.main + SupervisorJob())

    private val _consentDialogFinished = MutableStateFlow(false)
    val consentDialogFinished: StateFlow<Boolean> = _consentDialogFinished
    fun initialize() {
        if (applicationFields.isAutomationTestBuild) return

        sourcePointViewModel.initialize {
            checkForAccountMigrationDialogs {
                whatsNewScreenHandler.initialize()
            }
            // This is set right after the migration check is launched, so observers may see true
            // while a migration dialog is still pending.
            _consentDialogFinished.value = true
        }
    }

    private fun checkForAccountMigrationDialogs(afterMigrationDialogsAction: () -> Unit) {
        viewModelScope.launch {
            // Branch order matters: an already-migrated account takes precedence over the
            // migration prompt, and that branch never invokes the follow-up action.
            when {
                accountMigrationViewModel.shouldShowMigratedIxmevoAccount() -> displayMigratedIxmevoAccount()
                accountMigrationViewModel.shouldShowMigrationPrompt() -> displayMigrationDialog(afterMigrationDialogsAction)
                else -> afterMigrationDialogsAction()
            }
        }
    }

    private fun displayMigratedIxmevoAccount() {
        dialogSender.send(
            IxmevoDialog.MaterialDialog(
                DialogPayload.SingleButton(
                    titleResId = R.string.account_already_connected,
                    messageResId = R.string.migration_account_migrated_message,
                    isCancelable = false,
                    positiveButtonPayload = DialogButtonPayload(
                        titleResId = R.string.log_out,
                        onClick = {
                            coroutineScope.launch {
                                logOut.execute()
                            }
                        }
                    )
                ),
                tag = "dialog_account_already_connected",
            )
        )
    }

    private fun displayMigrationDialog(onDismissed: () -> Unit) {
        viewModelScope.launch {
            dialogSender.send(
                IxmevoDialog.FragmentDialog.Destination(
                    id = IxmevoDialogs.accountMigrationDialog.id,
                    tag = IxmevoDialogs.accountMigrationDialog.tag
                )
            )
            // Collection stays suspended for the life of viewModelScope, so onDismissed runs on
            // every true emission, not only the first. False values are ignored.
            accountMigrationViewModel.accountMigrationDialogDismissed.collect {
                if (it) {
                    onDismissed()
                }
            }
        }
    }
}
