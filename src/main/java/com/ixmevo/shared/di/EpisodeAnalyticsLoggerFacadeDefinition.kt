/*
 * Supplies Koin with an EpisodeAnalyticsLoggerFacade that wraps one dependency resolved from the
 * scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a function object, it can be passed directly where Koin expects a definition lambda.
 */
object EpisodeAnalyticsLoggerFacadeDefinition : (Scope, ParametersHolder) -> EpisodeAnalyticsLoggerFacade {
    override fun invoke(scope: Scope, params: ParametersHolder): EpisodeAnalyticsLoggerFacade =
        EpisodeAnalyticsLoggerFacade(scope.get())
}
