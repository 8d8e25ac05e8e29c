/*
 * Supplies Koin with a BottomNavigationAnalyticsLoggerFacade wired to the CompositeAnalyticsLogger
 * resolved from the calling scope.
 */
package com.ixmevo.di

import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.events.feature.BottomNavigationAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BottomNavigationAnalyticsLoggerFacadeFactory :
    Function2<Scope, ParametersHolder, BottomNavigationAnalyticsLoggerFacade> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BottomNavigationAnalyticsLoggerFacade {
        // Injection parameters are ignored, and a scope with no CompositeAnalyticsLogger binding
        // makes Koin's get throw here.
        return BottomNavigationAnalyticsLoggerFacade(
            compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>()
        )
    }
}
