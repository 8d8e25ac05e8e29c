/*
 * Koin definition that builds PurchaseEvents from the subscription state, the user info session
 * and the dispatchers provider resolved in the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.purchase.PurchaseEvents
import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PurchaseEventsSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val subscriptionState: UserSubscriptionState = scope.get(UserSubscriptionState::class, null, null)
        val session: UserInfoSession = scope.get(UserInfoSession::class, null, null)
        // Requested by the DispatchersProvider type rather than a concrete class, so
        // PurchaseEvents gets whichever implementation is bound to that type.
        val dispatchersProvider: DispatchersProvider = scope.get(DispatchersProvider::class, null, null)
        return PurchaseEvents(subscriptionState, session, dispatchersProvider)
    }
}
