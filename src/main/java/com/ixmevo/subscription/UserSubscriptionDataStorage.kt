/*
 * Persists the user's subscription state as one string in the preferences store. The setter writes
 * the state's sharedPrefsName under the "subscriptionState" key, and the getter maps that string
 * back through SubscriptionState.getForName. clear() removes every key listed in keys.
 */
package com.ixmevo.subscription

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import com.ixmevo.data.DataStoreLocalStorage
import com.ixmevo.ui.user.model.SubscriptionState

class UserSubscriptionDataStorage(private val dataStoreLocalStorage: DataStoreLocalStorage) {

    /**
     * clear() only removes keys listed here, so any new stored key must be added to this list too.
     */
    private val keys: List<Preferences.Key<String>> =
        listOf(PreferencesKeys.stringKey(SUBSCRIPTION_STATE_DATA_STORE_KEY))

    suspend fun setUserSubscriptionState(subscriptionState: SubscriptionState) {
        dataStoreLocalStorage.storeValue(
            PreferencesKeys.stringKey(SUBSCRIPTION_STATE_DATA_STORE_KEY),
            subscriptionState.sharedPrefsName
        )
    }

    /**
     * The lookup result, which may be null, goes straight to getForName, and that function decides
     * what a missing or unknown name becomes.
     */
    suspend fun getUserSubscriptionState(): SubscriptionState? =
        SubscriptionState.getForName(
            dataStoreLocalStorage.getValueOrNull<String>(
                PreferencesKeys.stringKey(
                    SUBSCRIPTION_STATE_DATA_STORE_KEY
                )
            )
        )

    suspend fun clear() {
        keys.forEach { key ->
            dataStoreLocalStorage.removeValue(key)
        }
    }

    companion object {
        private const val SUBSCRIPTION_STATE_DATA_STORE_KEY = "subscriptionState"
    }
}
