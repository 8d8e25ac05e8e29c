/*
 * Shows the account migration banner inside a lazy list item, only when a config exists and asks
 * for it.
 */
package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner

@Composable
internal fun LazyItemScope.LibraryEpisodeContentMigrationBanner(
    accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    migrateBannerClicked: () -> Unit,
    moreInfoClicked: () -> Unit,
    isMigrationLoading: Boolean
) {
        // The provider is called each time this composable runs; a null config or showBanner set
        // to false renders nothing, leaving the item empty.
        val config = accountMigrationConfigProvider()
        if (config != null && config.showBanner) {
            AccountMigrationBanner(
                date = config.migrationStartDateString,
                onClick = migrateBannerClicked,
                moreInfoClicked = moreInfoClicked,
                isLoading = isMigrationLoading
            )
        }
    }
