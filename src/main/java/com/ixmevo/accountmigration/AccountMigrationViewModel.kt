/*
 * Loads the account migration config into a state flow and decides whether the migration prompt or
 * the migrated-account notice should show. A banner click creates a migration session id, records
 * that the user accepted, stores the acceptance and opens the region's migration link in a
 * browser. checkForMigrationResult later takes a session id, looks up its history record and logs
 * out once the migration has finished. The UI observes the shared flows for config, errors,
 * loading and dialog dismissal.
 */
package com.ixmevo.accountmigration

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserRepository
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event
import com.ixmevo.shared.utils.hasBrowserInstalled
import com.ixmevo.shared.utils.openUrl
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.coroutines.CoroutineContext

/**
 * The injected coroutineContext is added to every launch on viewModelScope.
 */
class AccountMigrationViewModel(
    private val userRepository: UserRepository,
    private val coroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider,
    private val localStorage: LocalStorage,
    private val logOut: LogOutMobile,
    private val appRegion: AppRegionConfig
) : ViewModel() {

    private val _accountMigrationConfig = MutableStateFlow<AccountMigrationConfig?>(null)
    val accountMigrationConfig: StateFlow<AccountMigrationConfig?> = _accountMigrationConfig.asStateFlow()

    /**
     * Each error is a pair of string resource ids, title first and message second, wrapped in
     * Event; the flow starts with a null payload.
     */
    private val _errors = MutableStateFlow(Event<Pair<Int, Int>?>(null))
    val errors: StateFlow<Event<Pair<Int, Int>?>> = _errors.asStateFlow()

    private val _loadingContent = MutableStateFlow(false)
    val loadingContent: StateFlow<Boolean> = _loadingContent.asStateFlow()

    /** Becomes true once the account migration dialog has been closed. */
    private val _accountMigrationDialogDismissed = MutableStateFlow(false)
    val accountMigrationDialogDismissed: StateFlow<Boolean> = _accountMigrationDialogDismissed.asStateFlow()

    fun onAccountMigrationDialogDismissed() {
        _accountMigrationDialogDismissed.value = true
    }

    /**
     * Loads the config once on the io dispatcher; both shouldShow methods overwrite it later with
     * a fresh value.
     */
    init {
        viewModelScope.launch(coroutineContext) {
            _accountMigrationConfig.value = withContext(dispatchersProvider.io) {
                userRepository.getAccountMigrationConfig()
            }
        }
    }

    /**
     * Calls the repository on the caller's context, not the io dispatcher, and returns false when
     * no config is returned.
     */
    suspend fun shouldShowMigratedIxmevoAccount(): Boolean {
        val config = userRepository.getAccountMigrationConfig()

        _accountMigrationConfig.value = config

        return config?.migratedIxmevoAccount ?: false
    }

    suspend fun shouldShowMigrationPrompt(): Boolean {
        val config = userRepository.getAccountMigrationConfig()

        _accountMigrationConfig.value = config

        // A null config also yields false here, so the prompt stays hidden.
        return config?.shouldShowMigrationPrompt(localStorage) ?: false
    }

    fun migrateBannerClicked(context: Context) {
        viewModelScope.launch(coroutineContext) {
            withContext(dispatchersProvider.io) {
                try {
                    _loadingContent.value = true

                    // The !! throws when no id is returned; the catch below then shows the
                    // unknown-error pair.
                    val migrationSessionId = userRepository.createMigrationDialogId()!!

                    userRepository.userAcceptedMigrationDialog(migrationSessionId)

                    // Exceptions thrown inside the coroutine that startMigration launches are not
                    // caught by this try.
                    startMigration(context, migrationSessionId)
                } catch (e: Exception) {
                    // Loading is cleared here because startMigration, which also clears it, was
                    // not reached.
                    _loadingContent.value = false
                    _errors.value = Event(
                        Pair(
                            R.string.force_migration_unknown_error_title,
                            R.string.force_migration_unknown_error_message
                        )
                    )
                }
            }
        }
    }

    private fun startMigration(context: Context, migrationSessionId: String) {
        _loadingContent.value = false

        // Without a browser the error pair is shown and the acceptance is never stored.
        if (context.hasBrowserInstalled().not()) {
            _errors.value = Event(
                Pair(
                    R.string.something_went_wrong,
                    R.string.no_browsers_installed
                )
            )
            return
        }

        viewModelScope.launch(coroutineContext) {
            // Both calls run in order in this scope's own body, so if storing the acceptance
            // throws, openUrl is never reached.
            supervisorScope {
                userRepository.storeObleraMigrationAccepted(migrationSessionId)

                context.openUrl(
                    appRegion.getAccountMigrationLink(migrationSessionId)
                )
            }
        }
    }

    suspend fun checkForMigrationResult(migrationSessionId: String) {
        // An empty id returns early without querying the repository.
        if (migrationSessionId.isEmpty()) {
            return
        }

        try {
            val migrationStatus = userRepository.getMigrationHistoryRecord(migrationSessionId)
            // Logs out only when the record is marked finished; otherwise nothing changes.
            if (migrationStatus.finished) {
                logOut.execute()
            }
        } catch (exception: Exception) {
            // Failures are logged under this tag and not rethrown, so callers see a normal return.
            exception.logThrowable("AccountMigrationViewModel")
        }
    }
}
