/*
 * Keeps one UserInfo in DataStore-backed local storage as separate typed preference entries, one
 * per field, and rebuilds it from them. persistUserInfo writes each field under a fixed prefixed
 * key, storing region, login type and subscription platform as their int codes; getUserInfoOrNull
 * reads those entries back and turns the codes into model values through lookup functions on the
 * model types; clearUserInfo removes every key in the companion's keys list. All three methods
 * depend on the same key definitions, so a new field needs a key, a write, a read and an entry in
 * keys.
 */
package com.ixmevo.shared.feature.user

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.models.LoginType
import com.ixmevo.shared.data.models.Region
import com.ixmevo.shared.data.models.SubscriptionPlatform
import com.ixmevo.shared.data.models.UserInfo

class UserInfoDataStorage(
    private val dataStoreLocalStorage: DataStoreLocalStorage
) {
    /**
     * Each field is written by its own storeValue call, and every key's type must match the value
     * passed to it.
     */
    suspend fun persistUserInfo(userInfo: UserInfo) {
        dataStoreLocalStorage.storeValue(userIdKey, userInfo.userId)
        dataStoreLocalStorage.storeValue(userAccountIdKey, userInfo.userAccountId)
        dataStoreLocalStorage.storeValue(userEmailKey, userInfo.email)
        dataStoreLocalStorage.storeValue(userRegionKey, userInfo.region.regionId)
        dataStoreLocalStorage.storeValue(userLoginTypeKey, userInfo.loginType.type)
        dataStoreLocalStorage.storeValue(userIsObleraKey, userInfo.isUserOblera)
        dataStoreLocalStorage.storeValue(userIsAccountObleraKey, userInfo.isUserAccountOblera)
        dataStoreLocalStorage.storeValue(userIsPremiumKey, userInfo.isPremiumUser)
        dataStoreLocalStorage.storeValue(userSubscriptionPlatformKey, userInfo.subscriptionPlatform.platform)
        // When privacySettingsNorway is null, neither opt-out key is written or removed, so values
        // from an earlier persist stay stored and getUserInfoOrNull will still rebuild settings
        // from them.
        userInfo.privacySettingsNorway?.let {
            dataStoreLocalStorage.storeValue(userOptedOutAnalyticsKey, it.optedOutFromAnalytics)
        }
        userInfo.privacySettingsNorway?.let {
            dataStoreLocalStorage.storeValue(userOptedOutMarketingKey, it.optedOutFromMarketing)
        }
    }

    /**
     * The two optional Norway flags are read before the required fields, so a missing flag never
     * takes the early return; only a missing required field makes the result null, such as after
     * clearUserInfo or before the first persist.
     */
    suspend fun getUserInfoOrNull(): UserInfo? {
        val privacySettingsNorwayOptedOutAnalytics =
            dataStoreLocalStorage.getValueOrNull<Boolean>(userOptedOutAnalyticsKey)
        val privacySettingsNorwayOptedOutMarketing =
            dataStoreLocalStorage.getValueOrNull<Boolean>(userOptedOutMarketingKey)
        // Each required field ends the read with null as soon as its entry is missing, so a partly
        // stored user is never returned.
        val userId = dataStoreLocalStorage.getValueOrNull<String>(userIdKey) ?: return null
        val userAccountId = dataStoreLocalStorage.getValueOrNull<String>(userAccountIdKey) ?: return null
        val email = dataStoreLocalStorage.getValueOrNull<String>(userEmailKey)
            ?: return null
        val isPremiumUser = dataStoreLocalStorage.getValueOrNull<Boolean>(userIsPremiumKey)
            ?: return null
        val isUserOblera = dataStoreLocalStorage.getValueOrNull<Boolean>(userIsObleraKey)
            ?: return null
        val isUserAccountOblera = dataStoreLocalStorage.getValueOrNull<Boolean>(userIsAccountObleraKey)
            ?: return null
        val loginTypeType =
            dataStoreLocalStorage.getValueOrNull<Int>(userLoginTypeKey) ?: return null
        // Login type, region and subscription platform are stored as ints and mapped back here
        // through their lookup functions.
        val loginType = LoginType.getForType(loginTypeType)
        val regionId = dataStoreLocalStorage.getValueOrNull<Int>(userRegionKey) ?: return null
        val region = Region.getForId(regionId)
        val subscriptionPlatform =
            dataStoreLocalStorage.getValueOrNull<Int>(userSubscriptionPlatformKey)
                ?: return null
        val subscriptionPlatformResult = SubscriptionPlatform.getForPlatform(subscriptionPlatform)
        // Settings are rebuilt only when both flags are present; for example, analytics stored as
        // true with marketing absent gives null settings.
        val privacySettingsNorway =
            if (privacySettingsNorwayOptedOutMarketing != null && privacySettingsNorwayOptedOutAnalytics != null) {
                UserInfo.PrivacySettingsNorway(
                    privacySettingsNorwayOptedOutAnalytics,
                    privacySettingsNorwayOptedOutMarketing
                )
            } else {
                null
            }
        val userInfo = UserInfo(
            userId,
            userAccountId,
            email,
            region,
            loginType,
            subscriptionPlatformResult,
            isUserOblera,
            isUserAccountOblera,
            isPremiumUser,
            privacySettingsNorway
        )

        return userInfo
    }

    suspend fun clearUserInfo() {
        // Removes all eleven keys, the optional Norway flags included; a key defined below but
        // left out of keys would survive a clear.
        keys.forEach { dataStoreLocalStorage.removeValue(it) }
    }

    companion object {
        /**
         * Every key name starts with this prefix, so USER_ID_KEY becomes
         * "userInfoDataStorage_user_id".
         */
        private const val PREFIX = "userInfoDataStorage"
        private const val USER_ID_KEY = "${PREFIX}_user_id"
        private const val USER_ACCOUNT_ID_KEY = "${PREFIX}_user_account_id"
        private const val USER_EMAIL_KEY = "${PREFIX}_user_email"
        private const val USER_REGION_KEY = "${PREFIX}_user_region"
        private const val USER_LOGIN_TYPE_KEY = "${PREFIX}_user_login_type"
        private const val USER_IS_OBLERA_KEY = "${PREFIX}_user_is_oblera"
        private const val USER_IS_ACCOUNT_OBLERA_KEY = "${PREFIX}_user_is_account_oblera"
        private const val USER_IS_PREMIUM_KEY = "${PREFIX}_user_is_premium"
        private const val USER_SUBSCRIPTION_PLATFORM_KEY =
            "${PREFIX}_user_subscription_platform"
        private const val USER_OPTED_OUT_ANALYTICS_KEY = "${PREFIX}_user_opted_out_analytics"
        private const val USER_OPTED_OUT_MARKETING_KEY = "${PREFIX}_user_opted_out_marketing"

        /**
         * The key types follow what persistUserInfo writes and what getValueOrNull is asked for:
         * strings for the ids and email, ints for the codes, and booleans for the flags.
         */
        private val userIdKey = stringPreferencesKey(USER_ID_KEY)
        private val userAccountIdKey = stringPreferencesKey(USER_ACCOUNT_ID_KEY)
        private val userEmailKey = stringPreferencesKey(USER_EMAIL_KEY)
        private val userRegionKey = intPreferencesKey(USER_REGION_KEY)
        private val userLoginTypeKey = intPreferencesKey(USER_LOGIN_TYPE_KEY)
        private val userIsObleraKey = booleanPreferencesKey(USER_IS_OBLERA_KEY)
        private val userIsAccountObleraKey = booleanPreferencesKey(USER_IS_ACCOUNT_OBLERA_KEY)
        private val userIsPremiumKey = booleanPreferencesKey(USER_IS_PREMIUM_KEY)
        private val userSubscriptionPlatformKey =
            intPreferencesKey(USER_SUBSCRIPTION_PLATFORM_KEY)
        private val userOptedOutAnalyticsKey = booleanPreferencesKey(USER_OPTED_OUT_ANALYTICS_KEY)
        private val userOptedOutMarketingKey = booleanPreferencesKey(USER_OPTED_OUT_MARKETING_KEY)

        /**
         * Used only by clearUserInfo, so it must list every key defined above.
         */
        private val keys = listOf(
            userIdKey,
            userAccountIdKey,
            userEmailKey,
            userRegionKey,
            userLoginTypeKey,
            userIsObleraKey,
            userIsAccountObleraKey,
            userIsPremiumKey,
            userSubscriptionPlatformKey,
            userOptedOutAnalyticsKey,
            userOptedOutMarketingKey
        )
    }
}
