/*
 * Builds BrazeManager from five scope-resolved dependencies, including its own nested
 * BrazeInstanceFactory type and the PrivacySettings produced elsewhere in this package.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.braze.BrazeManager
import com.ixmevo.shared.feature.consent.PrivacySettings
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.platform.CurrentActivityProvider
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Function2 over Scope and ParametersHolder, an instance can be passed wherever Koin expects
 * a definition lambda with a Scope receiver.
 */
class BrazeManagerDefinition : Function2<Scope, ParametersHolder, BrazeManager> {
    override fun invoke(scope: Scope, params: ParametersHolder): BrazeManager {
        // Resolving PrivacySettings here also pulls in everything PrivacySettings itself needs.
        return BrazeManager(
            scope.get<BrazeManager.BrazeInstanceFactory>(),
            scope.get<UserInfoSession>(),
            scope.get<PrivacySettings>(),
            scope.get<CurrentActivityProvider>(),
            scope.get<DispatchersProvider>(),
        )
    }
}
