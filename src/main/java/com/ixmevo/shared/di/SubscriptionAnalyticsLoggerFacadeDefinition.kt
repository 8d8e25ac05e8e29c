/*
 * Builds SubscriptionAnalyticsLoggerFacade for Koin around a CompositeAnalyticsLogger taken from
 * the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscriptionAnalyticsLoggerFacadeDefinition : (Scope, ParametersHolder) -> SubscriptionAnalyticsLoggerFacade {

    /**
     * VerifySubscriptionStateDefinition resolves this facade, so a missing
     * CompositeAnalyticsLogger also stops that definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): SubscriptionAnalyticsLoggerFacade = SubscriptionAnalyticsLoggerFacade(
        compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>(),
    )
}
