package com.ixmevo.shared.di

import com.ixmevo.shared.feature.consent.SourcePointConfigSwitcher
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolving this also builds FeatureFlags, and with it FirebaseRemoteConfig, plus UserRepository,
 * so all must be registered.
 */
class SourcePointConfigSwitcherDefinition : Function2<Scope, ParametersHolder, SourcePointConfigSwitcher> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SourcePointConfigSwitcher {
        return SourcePointConfigSwitcher(
            p1.get<FeatureFlags>(),
            p1.get<UserRepository>(),
        )
    }
}
