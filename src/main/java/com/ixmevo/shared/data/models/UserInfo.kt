package com.ixmevo.shared.data.models

/**
 * Region, login type and platform fall back to None. privacySettingsNorway is null when the source
 * schema carries no privacy settings.
 */
data class UserInfo(
    val userId: String,
    val userAccountId: String,
    val email: String,
    val region: Region = Region.None,
    val loginType: LoginType = LoginType.None,
    val subscriptionPlatform: SubscriptionPlatform = SubscriptionPlatform.None,
    val isUserOblera: Boolean,
    val isUserAccountOblera: Boolean,
    val isPremiumUser: Boolean,
    val privacySettingsNorway: PrivacySettingsNorway?
) {
    data class PrivacySettingsNorway(
        val optedOutFromAnalytics: Boolean,
        val optedOutFromMarketing: Boolean
    )
}
