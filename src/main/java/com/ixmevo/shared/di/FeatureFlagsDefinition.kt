/*
 * Creates FeatureFlags around a FirebaseRemoteConfig instance taken from Koin.
 */
package com.ixmevo.shared.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeatureFlagsDefinition : Function2<Scope, ParametersHolder, FeatureFlags> {
    override fun invoke(scope: Scope, params: ParametersHolder): FeatureFlags {
        // The Remote Config instance is not obtained directly from Firebase here; a
        // FirebaseRemoteConfig definition must exist in the scope or this call throws.
        return FeatureFlags(
            scope.get<FirebaseRemoteConfig>()
        )
    }
}
