/*
 * Builds the shared-feature GlobalContentRefreshEvent by resolving a DispatchersProvider and then
 * a DebugLogger from the Koin scope, and handing both to its constructor.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.utils.DebugLogger
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GlobalContentRefreshEventFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val dispatchers: DispatchersProvider = scope.get<DispatchersProvider>()
        val debugLogger: DebugLogger = scope.get<DebugLogger>()
        return GlobalContentRefreshEvent(dispatchers, debugLogger)
    }
}
