/*
 * Creates a DebugLogger with no dependencies; neither the scope nor the parameters holder is used.
 */
package com.ixmevo.di

import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for DebugLogger.
 */
class DebugLoggerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return DebugLogger()
    }
}
