/*
 * Koin definition for ExternalAuthId. It resolves the current auth flow, region config, SDK
 * consent toggle and user info session from the scope, then passes them to the constructor in that
 * order.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.authentication.CurrentAuthFlow
import com.ixmevo.shared.feature.authentication.ExternalAuthId
import com.ixmevo.shared.feature.consent.SDKConsentToggle
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ExternalAuthIdSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val currentAuthFlow: CurrentAuthFlow = scope.get(CurrentAuthFlow::class, null, null)
        val regionConfig: AppRegionConfig = scope.get(AppRegionConfig::class, null, null)
        val sdkConsentToggle: SDKConsentToggle = scope.get(SDKConsentToggle::class, null, null)
        // The lookups run top to bottom, so if an earlier binding is missing, Koin throws before
        // this one is tried.
        val session: UserInfoSession = scope.get(UserInfoSession::class, null, null)
        return ExternalAuthId(currentAuthFlow, regionConfig, sdkConsentToggle, session)
    }
}
