/*
 * Builds PulseSDKWrapper from four scope-resolved values: the Android Context, the auth session,
 * the region configuration and ApplicationFields. params is left unused.
 */
package com.ixmevo.shared.di

import android.content.Context
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.consent.PulseSDKWrapper
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserAuthSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs an Android Context registered in Koin; scope.get<Context>() throws if the app never provided
 * one.
 */
class PulseSDKWrapperDefinition : Function2<Scope, ParametersHolder, PulseSDKWrapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): PulseSDKWrapper {
        // Arguments are passed positionally, so their order must track PulseSDKWrapper's
        // constructor. A missing definition for any of the four types makes get throw before the
        // wrapper exists.
        return PulseSDKWrapper(
            scope.get<Context>(),
            scope.get<UserAuthSession>(),
            scope.get<AppRegionConfig>(),
            scope.get<ApplicationFields>(),
        )
    }
}
