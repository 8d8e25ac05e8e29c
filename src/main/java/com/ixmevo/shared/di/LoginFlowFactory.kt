/*
 * Picks which LoginFlow implementation Koin hands out from a version passed as a parameter: V1
 * gives the social flow, V2 the email flow and V3 the Oblera flow.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.authentication.EmailLoginFlow
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.authentication.ObleraLoginFlow
import com.ixmevo.shared.feature.authentication.SocialLoginFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginFlowFactory : Function2<Scope, ParametersHolder, LoginFlow> {
    override fun invoke(koin: Scope, holder: ParametersHolder): LoginFlow {
        // Callers must pass a LoginFlow.Versions as the first injection parameter.
        return when (holder.elementAt<LoginFlow.Versions>(0, LoginFlow.Versions::class)) {
            LoginFlow.Versions.V1 -> koin.get<SocialLoginFlow>()
            LoginFlow.Versions.V2 -> koin.get<EmailLoginFlow>()
            LoginFlow.Versions.V3 -> koin.get<ObleraLoginFlow>()
        }
    }
}
