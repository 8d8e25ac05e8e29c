/*
 * Fetches the user's subscriptions on the IO dispatcher and reduces them to a single
 * SubscriptionType. Failed calls, network errors and responses it can't classify all become Error.
 */
package com.ixmevo.data.repositories

import com.ixmevo.data.IxmevoService
import com.ixmevo.data.retrofit.RetrofitResult
import com.ixmevo.data.retrofit.networkCall
import com.ixmevo.subscription.SubscriptionType
import com.ixmevo.utils.DispatchersProvider
import kotlinx.coroutines.withContext

class SubscriptionRepository(
    private val ixmevoService: IxmevoService,
    private val dispatchersProvider: DispatchersProvider,
) {

    sealed interface Result {
        object Error : Result
        data class Success(val subscriptionType: SubscriptionType) : Result
    }

    suspend fun getUserSubscriptionType(): Result = withContext(dispatchersProvider.io) {
        when (val result = networkCall { ixmevoService.getSubscriptions() }) {
            is RetrofitResult.Success -> {
                val data = result.data.body()
                // Order matters here: a false top-level hasAccess gives NonPremium whatever the
                // lists hold. Google Play is checked before web, so a user with both kinds active
                // gets GooglePlay. If hasAccess is true but no listed subscription has access, the
                // result is Error.
                when {
                    data == null -> Result.Error
                    !data.hasAccess -> Result.Success(SubscriptionType.NonPremium)
                    data.googleSubscriptions.any { it.hasAccess } ->
                        Result.Success(SubscriptionType.Premium.GooglePlay)
                    data.adyenSubscriptions.any { it.hasAccess } ->
                        Result.Success(SubscriptionType.Premium.Web)
                    else -> Result.Error
                }
            }
            is RetrofitResult.Error,
            RetrofitResult.NetworkError -> Result.Error
        }
    }
}
