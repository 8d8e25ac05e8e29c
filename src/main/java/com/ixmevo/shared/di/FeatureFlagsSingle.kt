/*
 * Builds FeatureFlags over the FirebaseRemoteConfig bound in the scope; the parameters Koin passes
 * in are ignored, so a caller cannot supply a different config.
 */
package com.ixmevo.shared.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeatureFlagsSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val remoteConfig: FirebaseRemoteConfig = scope.get(FirebaseRemoteConfig::class, null, null)
        return FeatureFlags(remoteConfig)
    }
}
