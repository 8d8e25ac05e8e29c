package com.ixmevo.di

import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for CurrentAuthFlow.
 */
@Suppress("FunctionName")
fun CurrentAuthFlowFactory(): Function2<Scope, ParametersHolder, Any> = { scope, _ ->
    CurrentAuthFlow(
        userAuthSession = scope.get(),
        environment = scope.get()
    )
}
