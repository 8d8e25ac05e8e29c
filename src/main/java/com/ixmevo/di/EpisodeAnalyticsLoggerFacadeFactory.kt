/*
 * Produces an EpisodeAnalyticsLoggerFacade for Koin, backed by the scope's
 * CompositeAnalyticsLogger, built the same way as the feed, search and bottom-navigation facades.
 */
package com.ixmevo.di

import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.events.feature.EpisodeAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EpisodeAnalyticsLoggerFacadeFactory :
    Function2<Scope, ParametersHolder, EpisodeAnalyticsLoggerFacade> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EpisodeAnalyticsLoggerFacade {
        return EpisodeAnalyticsLoggerFacade(
            compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>()
        )
    }
}
