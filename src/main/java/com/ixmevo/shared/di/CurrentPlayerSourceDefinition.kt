/*
 * Koin definition that wraps the CurrentPlayer found in the scope in a new CurrentPlayerSource,
 * ignoring any passed parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.player.CurrentPlayer
import com.ixmevo.shared.player.CurrentPlayerSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class CurrentPlayerSourceDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return CurrentPlayerSource(scope.get<CurrentPlayer>())
    }
}
