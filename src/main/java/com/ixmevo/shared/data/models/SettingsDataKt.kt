/*
 * Maps SettingsDataSchema to SettingsData, resolving the raw loginType through
 * LoginType.getForType.
 */
@file:JvmName("SettingsDataKt")

package com.ixmevo.shared.data.models

fun SettingsDataSchema.toDomainModel(): SettingsData {
    // The arguments are positional, so they must stay in the constructor's order.
    return SettingsData(
        LoginType.getForType(loginType),
        email,
        subscriptionName,
        hasPremiumAccess
    )
}
