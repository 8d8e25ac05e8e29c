package com.ixmevo.shared.di

import com.ixmevo.shared.data.service.Environment
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.user.UserAuthSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CurrentAuthFlowDefinition : Function2<Scope, ParametersHolder, CurrentAuthFlow> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CurrentAuthFlow {
        // UserAuthSession comes before Environment to match CurrentAuthFlow's constructor;
        // parameters passed in p2 are ignored.
        return CurrentAuthFlow(
            p1.get<UserAuthSession>(),
            p1.get<Environment>()
        )
    }
}
