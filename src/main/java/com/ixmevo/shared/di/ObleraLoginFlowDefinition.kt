/*
 * Koin definition lambda that builds an ObleraLoginFlow from the Android Context and
 * CurrentAuthFlow resolved in the scope, ignoring call-site parameters.
 */
package com.ixmevo.shared.di

import android.content.Context

import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.ObleraLoginFlow

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ObleraLoginFlowDefinition: Function2<Scope, ParametersHolder, ObleraLoginFlow> = { scope, _ ->
    ObleraLoginFlow(
        scope.get<Context>(),
        scope.get<CurrentAuthFlow>(),
    )
}
