/*
 * Singleton supplier; each call constructs a new AccountMigrationConfig from fixed constant
 * arguments.
 */
package com.ixmevo.ui.newSearch

import com.ixmevo.shared.data.models.AccountMigrationConfig

@Suppress
internal object SearchLayoutPreview15 : Function0<AccountMigrationConfig> { override fun invoke() = AccountMigrationConfig(false, false, 1, false, false, "") }
