/*
 * Turns the subscriptions response into one subscription type, running the network call on the IO
 * dispatcher and mapping every failure, whether a network error, an error response or a null body,
 * to the single Error value. The overall access flag is checked first, then Google Play
 * subscriptions, then web ones, so the first match wins.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.SubscriptionType
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.withContext

class SubscriptionRepository(
    private val ixmevoService: IxmevoService,
    private val dispatchersProvider: DispatchersProvider,
) {

    suspend fun getUserSubscriptionType(): Result = withContext(dispatchersProvider.io) {
        when (val result = networkCall { ixmevoService.getSubscriptions() }) {
            is RetrofitResult.Success -> result.data.body()?.let {
                // An account that has access but no Google or web subscription granting it gets
                // Error instead of a guessed type.
                when {
                    !it.hasAccess -> Result.Success(SubscriptionType.NonPremium)
                    it.googleSubscriptions.any { subscription -> subscription.hasAccess } -> Result.Success(
                        SubscriptionType.Premium.GooglePlay
                    )

                    it.adyenSubscriptions.any { subscription -> subscription.hasAccess } -> Result.Success(
                        SubscriptionType.Premium.Web
                    )

                    else -> Result.Error
                }
            } ?: Result.Error

            RetrofitResult.NetworkError -> Result.Error
            is RetrofitResult.Error -> Result.Error
        }
    }

    sealed interface Result {
        data class Success(val subscriptionType: SubscriptionType) : Result
        object Error : Result
    }
}
