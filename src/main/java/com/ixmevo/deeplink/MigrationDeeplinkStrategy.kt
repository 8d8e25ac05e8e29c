/*
 * Resolves a migration session id and passes it to the view model. A non-empty query parameter is
 * preferred, the value stored under a fixed key is the fallback, and an empty string is sent when
 * neither gives a value.
 */
package com.ixmevo.deeplink

import android.net.Uri
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.deeplink.DeeplinkStrategy

/**
 * Handles account migration deep links by extracting the migration session ID
 * and delegating to [AccountMigrationViewModel].
 */
class MigrationDeeplinkStrategy(
    private val accountMigrationViewModel: AccountMigrationViewModel,
    private val localStorage: LocalStorage
) : DeeplinkStrategy {

    override suspend fun execute(deeplinkUri: Uri) {
        // takeUnless turns an empty parameter into null, so "?migrationSessionId=" still falls
        // back to the stored id.
        val migrationSessionId: String? =  deeplinkUri.getQueryParameter("migrationSessionId")
            .takeUnless { it.isNullOrEmpty() }
            ?: localStorage.getValue("obleraMigrationSessionId", "")
        accountMigrationViewModel.checkForMigrationResult(migrationSessionId.orEmpty())
    }
}
