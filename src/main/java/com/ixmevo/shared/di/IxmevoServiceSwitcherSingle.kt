/*
 * Resolves the user auth session, the authorized Ixmevo service and the Oblera Retrofit client,
 * then passes them in that order to IxmevoServiceSwitcherImpl.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoServiceAuthorized
import com.ixmevo.shared.data.service.IxmevoServiceSwitcherImpl
import com.ixmevo.shared.data.service.ObleraRetrofitClient
import com.ixmevo.shared.feature.user.UserAuthSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds IxmevoServiceSwitcherImpl from three unqualified bindings; Koin throws if any is
 * unregistered.
 */
class IxmevoServiceSwitcherSingle : (Scope, ParametersHolder) -> Any {
    /**
     * The parameter holder is never read, so any injection parameters a caller passes are dropped.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val authSession: UserAuthSession = scope.get(UserAuthSession::class, null, null)
        val ixmevoServiceAuthorized: IxmevoServiceAuthorized = scope.get(IxmevoServiceAuthorized::class, null, null)
        val obleraRetrofitClient: ObleraRetrofitClient = scope.get(ObleraRetrofitClient::class, null, null)
        // Each invoke returns a new switcher instance.
        return IxmevoServiceSwitcherImpl(authSession, ixmevoServiceAuthorized, obleraRetrofitClient)
    }
}
