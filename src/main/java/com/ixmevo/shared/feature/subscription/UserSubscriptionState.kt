/*
 * Holds the user's subscription state in memory as a StateFlow for observers to collect; only
 * fetchSubscriptionState updates it, using the subscription repository.
 */
package com.ixmevo.shared.feature.subscription

import com.ixmevo.shared.data.models.SubscriptionType
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserSubscriptionState(
    private val subscriptionRepository: SubscriptionRepository
) {
    /**
     * Starts as UNKNOWN until the first fetch completes.
     */
    private val _state: MutableStateFlow<SubscriptionState> = MutableStateFlow(SubscriptionState.UNKNOWN)
    val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    suspend fun fetchSubscriptionState() {
        // A repository error sets UNKNOWN, replacing any earlier PREMIUM or NON_PREMIUM value.
        when (val result = subscriptionRepository.getUserSubscriptionType()) {
            is SubscriptionRepository.Result.Success -> when (result.subscriptionType) {
                SubscriptionType.NonPremium -> _state.value = SubscriptionState.NON_PREMIUM
                // Both premium sources collapse into a single PREMIUM state.
                SubscriptionType.Premium.Web, SubscriptionType.Premium.GooglePlay ->
                    _state.value = SubscriptionState.PREMIUM
            }

            is SubscriptionRepository.Result.Error -> _state.value = SubscriptionState.UNKNOWN
        }
    }
}
