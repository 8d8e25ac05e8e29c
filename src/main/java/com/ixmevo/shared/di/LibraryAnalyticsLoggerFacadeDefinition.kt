/*
 * Supplies Koin with a LibraryAnalyticsLoggerFacade built around a single dependency resolved from
 * the scope at call time.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LibraryAnalyticsLoggerFacadeDefinition : (Scope, ParametersHolder) -> LibraryAnalyticsLoggerFacade {
    override fun invoke(scope: Scope, params: ParametersHolder): LibraryAnalyticsLoggerFacade =
        LibraryAnalyticsLoggerFacade(scope.get())
}
