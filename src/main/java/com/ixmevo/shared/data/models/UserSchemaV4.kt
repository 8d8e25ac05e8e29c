/*
 * User record holding id, email, region, privacy settings and premium access.
 */
package com.ixmevo.shared.data.models

data class UserSchemaV4(
    val userId: String,
    val email: String,
    val region: Region,
    val privacySettings: PrivacySettings,
    val premiumAccess: PremiumAccess
)
