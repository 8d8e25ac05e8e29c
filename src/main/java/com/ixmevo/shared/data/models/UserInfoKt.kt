/*
 * Converts a UserSchema into the UserInfo domain model. JvmName sets the class name Java callers
 * see to UserInfoKt.
 */
@file:JvmName("UserInfoKt")

package com.ixmevo.shared.data.models

fun UserSchema.toDomainModel(): UserInfo {
    return UserInfo(
        userId = this.userId,
        userAccountId = this.userAccountId,
        email = this.email,
        isUserOblera = this.isUserOblera,
        isUserAccountOblera = this.isUserAccountOblera,
        isPremiumUser = this.isPremiumUser,
        region = Region.getForId(this.region),
        loginType = LoginType.getForType(this.loginType),
        subscriptionPlatform = SubscriptionPlatform.getForPlatform(this.subscriptionPlatform),
        privacySettingsNorway = this.privacySettings?.let {
            UserInfo.PrivacySettingsNorway(
                optedOutFromAnalytics = it.hasOptedOutFromAnalyticsAndProductDevelopment,
                optedOutFromMarketing = it.hasOptedOutFromMarketing3RdPartyPlatforms
            )
        }
    )
}
