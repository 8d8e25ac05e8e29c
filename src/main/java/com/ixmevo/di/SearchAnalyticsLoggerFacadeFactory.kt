/*
 * Supplies a SearchAnalyticsLoggerFacade constructed around the CompositeAnalyticsLogger resolved
 * from the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.events.feature.SearchAnalyticsLoggerFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SearchAnalyticsLoggerFacadeFactory :
    Function2<Scope, ParametersHolder, SearchAnalyticsLoggerFacade> {
    /**
     * Like the other facade factories, it reads nothing from the parameters holder.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchAnalyticsLoggerFacade {
        return SearchAnalyticsLoggerFacade(
            compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>()
        )
    }
}
