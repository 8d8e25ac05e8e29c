package com.ixmevo.shared.data.models

data class SettingsData(
    val loginType: LoginType = LoginType.None,
    val email: String,
    val subscriptionName: String,
    val hasPremiumAccess: Boolean
) {
    /**
     * True only for the three Oblera login types; any new Oblera variant must be added here.
     */
    val isObleraUser get() = loginType == LoginType.ObleraSE
            || loginType == LoginType.ObleraFI
            || loginType == LoginType.ObleraNO
}
