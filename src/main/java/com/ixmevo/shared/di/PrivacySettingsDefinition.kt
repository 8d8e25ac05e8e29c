package com.ixmevo.shared.di

import com.ixmevo.shared.feature.consent.PrivacySettings
import com.ixmevo.shared.feature.consent.SourcePointConfigSwitcher
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Pulls in SourcePointConfigSwitcher, and through it FeatureFlags and UserRepository; argument
 * order is switcher, region config, user info session.
 */
class PrivacySettingsDefinition : Function2<Scope, ParametersHolder, PrivacySettings> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PrivacySettings {
        return PrivacySettings(
            p1.get<SourcePointConfigSwitcher>(),
            p1.get<AppRegionConfig>(),
            p1.get<UserInfoSession>(),
        )
    }
}
