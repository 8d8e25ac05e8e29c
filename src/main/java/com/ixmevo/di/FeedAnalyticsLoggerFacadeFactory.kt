/*
 * Builds the FeedAnalyticsLoggerFacade from the CompositeAnalyticsLogger found in the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.events.feature.FeedAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeedAnalyticsLoggerFacadeFactory :
    Function2<Scope, ParametersHolder, FeedAnalyticsLoggerFacade> {
    /**
     * The parameters holder is unused, so the facade depends only on what the scope binds for
     * CompositeAnalyticsLogger.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedAnalyticsLoggerFacade {
        return FeedAnalyticsLoggerFacade(
            compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>()
        )
    }
}
