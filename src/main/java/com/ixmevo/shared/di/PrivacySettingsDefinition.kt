/*
 * Builds PrivacySettings from a SourcePointConfigSwitcher, the region configuration and the user
 * info session, all resolved by type from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.consent.PrivacySettings
import com.ixmevo.shared.feature.consent.SourcePointConfigSwitcher
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PrivacySettingsDefinition : Function2<Scope, ParametersHolder, PrivacySettings> {
    override fun invoke(scope: Scope, params: ParametersHolder): PrivacySettings {
        // If SourcePointConfigSwitcher is registered through SourcePointConfigSwitcherDefinition,
        // resolving it also requires FeatureFlags and UserRepository. FeatureFlags in turn needs
        // FirebaseRemoteConfig, so this one call pulls in that whole chain.
        return PrivacySettings(
            scope.get<SourcePointConfigSwitcher>(),
            scope.get<AppRegionConfig>(),
            scope.get<UserInfoSession>(),
        )
    }
}
