package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The facade gets the shared CompositeAnalyticsLogger from the scope, not a single logger; p2 is
 * unused.
 */
class EnvoyAnalyticsLoggerFacadeDefinition : Function2<Scope, ParametersHolder, EnvoyAnalyticsLoggerFacade> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EnvoyAnalyticsLoggerFacade {
        return EnvoyAnalyticsLoggerFacade(
            p1.get<CompositeAnalyticsLogger>()
        )
    }
}
