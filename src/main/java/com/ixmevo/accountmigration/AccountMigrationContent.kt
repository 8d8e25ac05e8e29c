package com.ixmevo.accountmigration

/**
 * Texts of the account migration dialog, as the backend serves them
 * (`user/migration-prompt-content/html`); [bodyText] is HTML.
 */
data class AccountMigrationContent(
    val headerText: String,
    val bodyText: String,
    val buttonText: String,
    val cancelButtonText: String,
)
