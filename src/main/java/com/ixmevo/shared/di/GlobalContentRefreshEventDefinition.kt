/*
 * Builds GlobalContentRefreshEvent for Koin from a DispatchersProvider and a DebugLogger resolved
 * from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.utils.DebugLogger
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GlobalContentRefreshEventDefinition : (Scope, ParametersHolder) -> GlobalContentRefreshEvent {

    /**
     * VerifySubscriptionStateDefinition resolves this type, so any failure to build it also stops
     * that definition.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GlobalContentRefreshEvent = GlobalContentRefreshEvent(
        dispatchersProvider = scope.get<DispatchersProvider>(),
        debugLogger = scope.get<DebugLogger>(),
    )
}
