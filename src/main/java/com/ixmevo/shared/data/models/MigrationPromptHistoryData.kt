/*
 * Record of one migration prompt for an account, where only cancelled can change after creation.
 */
package com.ixmevo.shared.data.models

data class MigrationPromptHistoryData(
    val userAccountId: String,
    val migrationPromptHistoryRecordId: Int,
    val migrationSessionId: String,
    val finished: Boolean,
    var cancelled: Boolean
)
