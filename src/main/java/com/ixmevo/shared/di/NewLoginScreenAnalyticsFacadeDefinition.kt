/*
 * Builds a NewLoginScreenAnalyticsFacade for Koin, resolving its one constructor dependency from
 * the scope when the definition runs.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facade.NewLoginScreenAnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NewLoginScreenAnalyticsFacadeDefinition : (Scope, ParametersHolder) -> NewLoginScreenAnalyticsFacade {
    override fun invoke(scope: Scope, params: ParametersHolder): NewLoginScreenAnalyticsFacade =
        NewLoginScreenAnalyticsFacade(scope.get())
}
