/*
 * Creates SourcePointConfigSwitcher from FeatureFlags and UserRepository looked up in the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.consent.SourcePointConfigSwitcher
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SourcePointConfigSwitcherDefinition : Function2<Scope, ParametersHolder, SourcePointConfigSwitcher> {
    override fun invoke(scope: Scope, params: ParametersHolder): SourcePointConfigSwitcher {
        // FeatureFlags is resolved rather than built here, so its FirebaseRemoteConfig requirement
        // applies whenever its registered definition needs it.
        return SourcePointConfigSwitcher(
            scope.get<FeatureFlags>(),
            scope.get<UserRepository>(),
        )
    }
}
