/*
 * Koin definition lambda, internal to this module, that builds an EmailLoginFlow from the service
 * client, user auth session and environment resolved in the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.authentication.EmailLoginFlow
import com.ixmevo.shared.feature.user.UserAuthSession

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are unused, and every dependency must already be registered.
 */
internal val EmailLoginFlowDefinition: Function2<Scope, ParametersHolder, EmailLoginFlow> = { scope, _ ->
    EmailLoginFlow(
        scope.get<IxmevoService>(),
        scope.get<UserAuthSession>(),
        scope.get<Environment>(),
    )
}
