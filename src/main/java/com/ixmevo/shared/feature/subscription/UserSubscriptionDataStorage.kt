/*
 * Persists the user's subscription state as a string in a DataStore, and keeps a separate premium
 * flag, captured on entry, in synchronous local storage.
 */
package com.ixmevo.shared.feature.subscription

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.ixmevo.shared.data.local.DataStoreLocalStorage
import com.ixmevo.shared.data.local.LocalStorage

class UserSubscriptionDataStorage(
    private val dataStoreLocalStorage: DataStoreLocalStorage,
    private val localStorage: LocalStorage
) {
    /**
     * Lists the DataStore keys that clear removes; the local-storage flag is not among them.
     */
    private val keys: List<Preferences.Key<String>> =
        listOf(
            stringPreferencesKey(SUBSCRIPTION_STATE_KEY)
        )

    suspend fun setUserSubscriptionState(subscriptionState: SubscriptionState) {
        dataStoreLocalStorage.storeValue(stringPreferencesKey(SUBSCRIPTION_STATE_KEY), subscriptionState.sharedPrefsName)
    }

    suspend fun getUserSubscriptionState(): SubscriptionState? =
        dataStoreLocalStorage.getValueOrNull(stringPreferencesKey(SUBSCRIPTION_STATE_KEY))?.let(SubscriptionState::getForName)

    /**
     * Kept in the synchronous local storage rather than in the DataStore.
     */
    fun setOnEnterSubscriptionState(isUserPremium: Boolean?) {
        // A null argument leaves any previously stored flag unchanged.
        isUserPremium?.apply {
            localStorage.storeValue(ON_LOGIN_SUBSCRIPTION_STATE_KEY, isUserPremium)
        }
    }

    fun getPreviousSubscriptionState(): Boolean =
        localStorage.getValue(ON_LOGIN_SUBSCRIPTION_STATE_KEY, false)

    suspend fun clear() = keys.forEach {
        dataStoreLocalStorage.removeValue(it)
    }

    companion object {
        private const val SUBSCRIPTION_STATE_KEY = "subscriptionState"
        private const val ON_LOGIN_SUBSCRIPTION_STATE_KEY = "onLoginSubscriptionState"
    }
}
