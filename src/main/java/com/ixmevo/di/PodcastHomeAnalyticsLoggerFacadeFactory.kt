/*
 * Builds a PodcastHomeAnalyticsLoggerFacade over a CompositeAnalyticsLogger resolved from the Koin
 * scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.facade.PodcastHomeAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PodcastHomeAnalyticsLoggerFacadeFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // This is the shared-analytics CompositeAnalyticsLogger, a different import from the one
        // the subscription facade factory resolves.
        val compositeAnalyticsLogger: CompositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>()
        return PodcastHomeAnalyticsLoggerFacade(compositeAnalyticsLogger)
    }
}
