/*
 * Supplies Koin with a BottomNavigationAnalyticsLoggerFacade built from one dependency resolved
 * from the calling scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facade.BottomNavigationAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BottomNavigationAnalyticsLoggerFacadeDefinition : (Scope, ParametersHolder) -> BottomNavigationAnalyticsLoggerFacade {
    /**
     * scope.get() infers the type to look up from the constructor parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BottomNavigationAnalyticsLoggerFacade =
        BottomNavigationAnalyticsLoggerFacade(scope.get())
}
