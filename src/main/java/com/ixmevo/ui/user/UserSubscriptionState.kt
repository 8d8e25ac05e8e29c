/*
 * Holds the subscription state for an activity as a read-only state flow, which reads UNKNOWN
 * until fetchSubscriptionState finishes. Each fetch asks the repository once and maps the result:
 * an error gives UNKNOWN, NonPremium gives NON_PREMIUM, and either premium source gives PREMIUM.
 */
package com.ixmevo.ui.user

import com.ixmevo.data.repositories.SubscriptionRepository
import com.ixmevo.subscription.SubscriptionType
import com.ixmevo.ui.user.model.SubscriptionState

import dagger.hilt.android.scopes.ActivityScoped

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@ActivityScoped
class UserSubscriptionState @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
) {
    private val _state = MutableStateFlow(SubscriptionState.UNKNOWN)
    val state = _state.asStateFlow()

    suspend fun fetchSubscriptionState() {
        when (val result = subscriptionRepository.getUserSubscriptionType()) {
            is SubscriptionRepository.Result.Error -> {
                // An error overwrites the earlier value, so a failed refresh after PREMIUM reports
                // UNKNOWN instead of keeping PREMIUM.
                _state.value = SubscriptionState.UNKNOWN
            }

            is SubscriptionRepository.Result.Success -> {
                when (result.subscriptionType) {
                    SubscriptionType.NonPremium -> {
                        _state.value = SubscriptionState.NON_PREMIUM
                    }

                    // Google Play and web purchases both become the same PREMIUM state.
                    SubscriptionType.Premium.GooglePlay,
                    SubscriptionType.Premium.Web,
                        -> {
                        _state.value = SubscriptionState.PREMIUM
                    }
                }
            }
        }
    }
}
