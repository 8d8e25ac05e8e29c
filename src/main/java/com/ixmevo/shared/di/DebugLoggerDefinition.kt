package com.ixmevo.shared.di

import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs nothing from the scope, so it resolves even when no other definition is registered.
 */
class DebugLoggerDefinition : (Scope, ParametersHolder) -> DebugLogger {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DebugLogger = DebugLogger()
}
