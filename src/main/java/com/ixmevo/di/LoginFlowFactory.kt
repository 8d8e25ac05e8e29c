/*
 * Chooses a LoginFlow implementation from the version enum passed as the first Koin parameter, and
 * leaves construction of the chosen flow to the scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.authentication.EmailLoginFlow
import com.ixmevo.shared.feature.authentication.LoginFlow
import com.ixmevo.shared.feature.authentication.ObleraLoginFlow
import com.ixmevo.shared.feature.authentication.SocialLoginFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginFlowFactory : (Scope, ParametersHolder) -> LoginFlow {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginFlow =
        when (parameters.elementAt<LoginFlow.Versions>(0, LoginFlow.Versions::class)) {
            LoginFlow.Versions.V1 -> scope.get<SocialLoginFlow>()
            LoginFlow.Versions.V2 -> scope.get<EmailLoginFlow>()
            LoginFlow.Versions.V3 -> scope.get<ObleraLoginFlow>()
        }
}
