/*
 * Builds SubscriptionRepository for Koin from an IxmevoService and a DispatchersProvider, both
 * resolved from the scope when the definition runs.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * UserSubscriptionStateDefinition also resolves SubscriptionRepository, so a missing IxmevoService
 * breaks that definition too.
 */
class SubscriptionRepositoryDefinition : (Scope, ParametersHolder) -> SubscriptionRepository {

    /**
     * The chain reaches one step further: VerifySubscriptionStateDefinition resolves
     * UserSubscriptionState, so it also depends on IxmevoService through this definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SubscriptionRepository = SubscriptionRepository(
        ixmevoService = scope.get<IxmevoService>(),
        dispatchersProvider = scope.get<DispatchersProvider>(),
    )
}
