/*
 * Creates an ObleraLoginFlow from the Android Context and the CurrentAuthFlow bound in the Koin
 * scope.
 */
package com.ixmevo.di

import android.content.Context
import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.ObleraLoginFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ObleraLoginFlowFactory :
    Function2<Scope, ParametersHolder, ObleraLoginFlow> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObleraLoginFlow {
        // This CurrentAuthFlow comes from the shared authentication package.
        // OnLoginSuccessActionFactory imports a different CurrentAuthFlow, so the two are looked
        // up under separate bindings.
        return ObleraLoginFlow(
            context = scope.get<Context>(),
            currentAuthFlow = scope.get<CurrentAuthFlow>()
        )
    }
}
