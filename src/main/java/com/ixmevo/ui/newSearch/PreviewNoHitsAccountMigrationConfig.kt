/*
 * Returns a new AccountMigrationConfig on each call, built from the same fixed constructor
 * arguments every time.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.AccountMigrationConfig

internal object PreviewNoHitsAccountMigrationConfig : () -> AccountMigrationConfig {
    override fun invoke(): AccountMigrationConfig = AccountMigrationConfig(false, false, 1, false, false, "")
}
