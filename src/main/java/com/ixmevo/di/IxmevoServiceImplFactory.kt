package com.ixmevo.di

import com.ixmevo.authentication.ObleraRetrofitClient
import com.ixmevo.authentication.UserSession
import com.ixmevo.data.IxmevoServiceAuthorized
import com.ixmevo.data.IxmevoServiceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IxmevoServiceImplFactory : Function2<Scope, ParametersHolder, IxmevoServiceImpl> {
    /**
     * Needs the authorized service, the session and the Oblera client. All three come from the
     * scope on each invoke.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IxmevoServiceImpl {
        return IxmevoServiceImpl(
            ixmevoServiceAuthorized = scope.get<IxmevoServiceAuthorized>(),
            userSession = scope.get<UserSession>(),
            obleraRetrofitClient = scope.get<ObleraRetrofitClient>()
        )
    }
}
