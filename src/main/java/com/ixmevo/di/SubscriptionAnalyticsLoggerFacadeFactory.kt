/*
 * Builds a SubscriptionAnalyticsLoggerFacade over a CompositeAnalyticsLogger resolved from the
 * Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.subscription.SubscriptionAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionAnalyticsLoggerFacadeFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Resolves the com.ixmevo.events CompositeAnalyticsLogger, not the shared-analytics class
        // of the same name.
        val compositeAnalyticsLogger: CompositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>()
        return SubscriptionAnalyticsLoggerFacade(compositeAnalyticsLogger)
    }
}
