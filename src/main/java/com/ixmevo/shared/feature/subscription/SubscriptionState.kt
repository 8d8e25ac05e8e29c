/*
 * Subscription states paired with the strings they are stored as; getForName maps a string back,
 * or to null when nothing matches.
 */
package com.ixmevo.shared.feature.subscription

enum class SubscriptionState(val sharedPrefsName: String) {
    PREMIUM("premium"), NON_PREMIUM("non_premium"), UNKNOWN("unknown");
    companion object {
        fun getForName(name: String?): SubscriptionState? = entries.find { name == it.sharedPrefsName }
    }
}
