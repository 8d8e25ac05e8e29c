package com.ixmevo.shared.di

import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CurrentAuthFlowDefinition : Function2<Scope, ParametersHolder, CurrentAuthFlow> {
    override fun invoke(scope: Scope, params: ParametersHolder): CurrentAuthFlow {
        // UserAuthSession comes before Environment to match CurrentAuthFlow's constructor;
        // parameters passed in params are ignored.
        return CurrentAuthFlow(
            scope.get<UserAuthSession>(),
            scope.get<Environment>()
        )
    }
}
