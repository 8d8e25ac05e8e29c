/*
 * Shows the account migration banner from a config fetched through a provider lambda, passing its
 * start date string, the loading flag and both click callbacks on to AccountMigrationBanner.
 */
package com.ixmevo.ui.main.home

import androidx.compose.runtime.Composable

import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner

/**
 * The account migration banner; nothing is shown when the config is null or showBanner is false.
 */
@Composable
internal fun MigrationBannerContent(
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    migrationLoading: Boolean,
) {
    // The provider is called here, during this function's composition, so the config is read at
    // this point and not by the caller.
    val accountMigrationConfig = accountMigrationConfigProvider()
    if (accountMigrationConfig != null && accountMigrationConfig.showBanner) {
        // Each callback is wrapped in a new lambda that just forwards the call.
        AccountMigrationBanner(
            date = accountMigrationConfig.migrationStartDateString,
            onClick = { migrateBannerClicked() },
            moreInfoClicked = { moreInfoClicked() },
            isLoading = migrationLoading,
        )
    }
}
