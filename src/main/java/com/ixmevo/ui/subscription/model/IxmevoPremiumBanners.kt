/*
 * Holds two fixed premium banner models, each pairing header and description string resources with
 * its own locator string for automation tests.
 */
package com.ixmevo.ui.subscription.model

import com.ixmevo.R

object IxmevoPremiumBanners {
    /**
     * Because this is an object, each banner is built once and the same instance is shared by
     * every caller.
     */
    val tryIxmevoPremium = PremiumBannerUiModel(
        headerResId = R.string.premium_promo_banner_title,
        descriptionResId = R.string.premium_promo_banner_description,
        automationTestsLocator = "banner_try_ixmevo_premium"
    )

    val goToIxmevoWebsite = PremiumBannerUiModel(
        headerResId = R.string.premium_banner_purchased_outside_title,
        descriptionResId = R.string.premium_banner_purchased_outside_descritpion,
        automationTestsLocator = "banner_manage_premium_subscription"
    )
}
