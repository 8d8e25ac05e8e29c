/*
 * Flags that decide whether and how the migration prompt appears; only showBanner is mutable.
 */
package com.ixmevo.accountmigration

data class AccountMigrationConfig(
    val shouldGetMigrationPrompt: Boolean,
    val isMigrationHard: Boolean,
    val migrationPromptHistoryRecordId: Int,
    val migratedIxmevoAccount: Boolean,
    var showBanner: Boolean,
)
