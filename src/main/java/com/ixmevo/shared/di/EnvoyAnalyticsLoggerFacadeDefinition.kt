package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The facade gets the shared CompositeAnalyticsLogger from the scope, not a single logger; params is
 * unused.
 */
class EnvoyAnalyticsLoggerFacadeDefinition : Function2<Scope, ParametersHolder, EnvoyAnalyticsLoggerFacade> {
    override fun invoke(scope: Scope, params: ParametersHolder): EnvoyAnalyticsLoggerFacade {
        return EnvoyAnalyticsLoggerFacade(
            scope.get<CompositeAnalyticsLogger>()
        )
    }
}
