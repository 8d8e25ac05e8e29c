/*
 * Holds account-migration flags and an ISO-8601 hard-migration start date. The prompt decision
 * compares that date with the current time and also checks a hard-migration flag kept in local
 * storage.
 */
package com.ixmevo.shared.data.models

import com.ixmevo.shared.data.local.LocalStorage
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

data class AccountMigrationConfig(
    val shouldGetMigrationPrompt: Boolean,
    val isMigrationHard: Boolean,
    val migrationPromptHistoryRecordId: Int,
    val migratedIxmevoAccount: Boolean,
    var showBanner: Boolean,
    private val hardMigrationStartDate: String
) {
    companion object {
        /**
         * Local storage key. A stored true forces the prompt whatever the banner or the date.
         */
        const val MIGRATION_IS_HARD = "migrationIsHard"

        /** No prompt, no banner; the start date is the epoch. */
        fun empty() = AccountMigrationConfig(false, false, 0, false, false, "1970-01-01T00:00:00Z")
    }

    val migrationStartDateString: String get() {
        // ZonedDateTime.parse throws if the stored date is not an ISO date-time.
        val formatter = ZonedDateTime.parse(
            hardMigrationStartDate,
            DateTimeFormatter.ISO_DATE_TIME
        )
        return formatter.withZoneSameInstant(ZoneId.systemDefault())
            .format(dateFormat)
    }

    fun shouldShowMigrationPrompt(localStorage: LocalStorage): Boolean {
        val formatter = ZonedDateTime.parse(
            hardMigrationStartDate,
            DateTimeFormatter.ISO_DATE_TIME
        )

        // The prompt shows when the banner is on and the start date has passed, or when the stored
        // flag is true. With empty() the banner is off, so only the stored flag can give true.
        return (showBanner && ZonedDateTime.now()
            .isAfter(formatter)) || localStorage.getValue(MIGRATION_IS_HARD, false) == true
    }

}
