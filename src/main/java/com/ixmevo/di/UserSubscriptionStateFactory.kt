/*
 * Builds a UserSubscriptionState on top of the SubscriptionRepository resolved from the Koin
 * scope, so that repository must be registered before this type can be obtained.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserSubscriptionStateFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val subscriptionRepository: SubscriptionRepository = scope.get<SubscriptionRepository>()
        return UserSubscriptionState(subscriptionRepository)
    }
}
