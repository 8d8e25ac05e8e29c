/*
 * Immutable account settings: login type, email, subscription name and premium access flag.
 */
package com.ixmevo.shared.data.models

data class SettingsDataSchema constructor(
    val loginType: Int,
    val email: String,
    val subscriptionName: String,
    val hasPremiumAccess: Boolean
)
