/*
 * Describes a banner by header and description string resource IDs plus a test locator string; as
 * a data class it compares by value.
 */
package com.ixmevo.ui.subscription.model

import androidx.annotation.StringRes

data class PremiumBannerUiModel(
    @StringRes val headerResId: Int,
    @StringRes val descriptionResId: Int,
    val automationTestsLocator: String
)
