/*
 * Enumerates subscription states, each paired with a string key, and maps a key back to its state.
 */
package com.ixmevo.ui.user.model

enum class SubscriptionState(val sharedPrefsName: String) {
    PREMIUM("premium"),
    NON_PREMIUM("non_premium"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Matching is exact, and a null or unmatched name gives null rather than UNKNOWN.
         */
        fun getForName(name: String?): SubscriptionState? {
            for (subscriptionState: SubscriptionState in values()) {
                if (name == subscriptionState.sharedPrefsName) {
                    return subscriptionState
                }
            }
            return null
        }
    }
}
