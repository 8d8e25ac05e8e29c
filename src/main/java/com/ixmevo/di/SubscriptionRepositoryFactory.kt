/*
 * Creates a SubscriptionRepository from the IxmevoService and DispatchersProvider in the
 * com.ixmevo.shared packages, both resolved from the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for SubscriptionRepository.
 */
class SubscriptionRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // This is the same DispatchersProvider type GetHomeFeedFactory resolves, so one definition
        // serves both.
        return SubscriptionRepository(
            ixmevoService = scope.get<IxmevoService>(),
            dispatchersProvider = scope.get<DispatchersProvider>()
        )
    }
}
