package com.ixmevo.ui.library.episodes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixmevo.shared.data.models.AccountMigrationConfig
import com.ixmevo.ui.main.home.compose.AccountMigrationBanner

private class LibraryEpisodeContentMigrationBanner(
    private val accountMigrationConfigProvider: () -> AccountMigrationConfig?,
    private val migrateBannerClicked: () -> Unit,
    private val moreInfoClicked: () -> Unit,
    private val isMigrationLoading: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The provider is called on every composition of this item, so the config is read afresh
        // each time.
        val config = accountMigrationConfigProvider()
        // A null config or showBanner false renders nothing, leaving this list item empty.
        if (config != null && config.showBanner) {
            AccountMigrationBanner(
                migrationStartDateString = config.migrationStartDateString,
                onClick = migrateBannerClicked,
                onMoreInfoTapped = moreInfoClicked,
                isMigrationLoading = isMigrationLoading
            )
        }
    }
}
