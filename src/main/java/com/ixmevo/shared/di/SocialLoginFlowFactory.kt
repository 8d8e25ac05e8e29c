/*
 * Creates the SocialLoginFlow for Koin from the application context and one dependency resolved by
 * type.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.app.MicrosoftAuthApplication
import com.ixmevo.shared.feature.authentication.SocialLoginFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SocialLoginFlowFactory : Function2<Scope, ParametersHolder, SocialLoginFlow> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): SocialLoginFlow {
        // The cast requires the running Application to be a MicrosoftAuthApplication, or it throws
        // ClassCastException.
        return SocialLoginFlow(
            (koin.androidContext() as MicrosoftAuthApplication),
            koin.get()
        )
    }
}
