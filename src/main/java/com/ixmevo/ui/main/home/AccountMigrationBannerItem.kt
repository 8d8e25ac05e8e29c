package com.ixmevo.ui.main.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner

class AccountMigrationBannerItem(
    private val accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    private val migrateBannerClicked: () -> Unit,
    private val moreInfoClicked: () -> Unit,
    private val migrationLoading: Boolean,
) {

    @Composable
    fun LazyItemScope.Item() {
        // The config is read through the provider on each composition, so the banner reflects the
        // current value.
        val accountMigrationConfig = accountMigrationConfigProvider()
        // Nothing is shown when the config is null or showBanner is false.
        if (accountMigrationConfig != null && accountMigrationConfig.showBanner) {
            AccountMigrationBanner(
                dateString = accountMigrationConfig.migrationStartDateString,
                migrateBannerClicked = { migrateBannerClicked() },
                moreInfoClicked = { moreInfoClicked() },
                migrationLoading = migrationLoading,
            )
        }
    }
}
