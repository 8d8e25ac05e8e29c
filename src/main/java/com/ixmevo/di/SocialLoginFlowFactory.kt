/*
 * Builds the SocialLoginFlow from the Android context, cast to ApplicationClass, and from the user
 * session in the scope.
 */
package com.ixmevo.di

import com.ixmevo.ApplicationClass
import com.ixmevo.authentication.SocialLoginFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SocialLoginFlowFactory : (Scope, ParametersHolder) -> SocialLoginFlow {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SocialLoginFlow {
        // The cast throws if the Koin Android context is not an ApplicationClass.
        return SocialLoginFlow(
            applicationClass = scope.androidContext() as ApplicationClass,
            userSession = scope.get()
        )
    }
}
