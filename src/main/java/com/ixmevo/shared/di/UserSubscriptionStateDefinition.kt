/*
 * Builds UserSubscriptionState for Koin from a SubscriptionRepository resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserSubscriptionStateDefinition : (Scope, ParametersHolder) -> UserSubscriptionState {

    /**
     * VerifySubscriptionStateDefinition passes the result on as its subscriptionState argument.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): UserSubscriptionState = UserSubscriptionState(
        subscriptionRepository = scope.get<SubscriptionRepository>(),
    )
}
