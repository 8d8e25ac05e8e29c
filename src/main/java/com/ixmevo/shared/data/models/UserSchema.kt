/*
 * Plain user account record with ids, email, region and login type as ints, account flags, premium
 * status and optional subscription platform and privacy settings.
 */
package com.ixmevo.shared.data.models

data class UserSchema(
    val userId: String,
    val userAccountId: String,
    val email: String,
    val region: Int,
    val loginType: Int,
    val isUserOblera: Boolean,
    val isUserAccountOblera: Boolean,
    val isPremiumUser: Boolean,
    val subscriptionPlatform: Int?,
    val privacySettings: PrivacySettingsNorwayScheme?
)
