/*
 * Texts shown in the migration dialog, plus whether migration is hard.
 */
package com.ixmevo.accountmigration

data class AccountMigrationContent(
    val isMigrationHard: Boolean,
    val headerText: String,
    val bodyText: String,
    val buttonText: String,
    val cancelButtonText: String
)
