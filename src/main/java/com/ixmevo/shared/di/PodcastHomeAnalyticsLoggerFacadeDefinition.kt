/*
 * Builds PodcastHomeAnalyticsLoggerFacade for Koin around a CompositeAnalyticsLogger taken from
 * the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.facade.PodcastHomeAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PodcastHomeAnalyticsLoggerFacadeDefinition : (Scope, ParametersHolder) -> PodcastHomeAnalyticsLoggerFacade {

    /**
     * ScreenViewAnalyticsDefinition and SubscriptionAnalyticsLoggerFacadeDefinition resolve the
     * same CompositeAnalyticsLogger type from the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): PodcastHomeAnalyticsLoggerFacade = PodcastHomeAnalyticsLoggerFacade(
        compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>(),
    )
}
