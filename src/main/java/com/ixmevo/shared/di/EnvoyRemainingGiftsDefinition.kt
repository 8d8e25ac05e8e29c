/*
 * Builds EnvoyRemainingGifts from the EnvoyRepository and the app region configuration, both
 * looked up by type in the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.EnvoyRepository
import com.ixmevo.shared.feature.envoy.EnvoyRemainingGifts
import com.ixmevo.shared.feature.region.AppRegionConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnvoyRemainingGiftsDefinition : Function2<Scope, ParametersHolder, EnvoyRemainingGifts> {
    override fun invoke(scope: Scope, params: ParametersHolder): EnvoyRemainingGifts {
        // EnvoyRepository is resolved through Koin rather than constructed here, so any registered
        // EnvoyRepository definition decides how it is built.
        return EnvoyRemainingGifts(
            scope.get<EnvoyRepository>(),
            scope.get<AppRegionConfig>()
        )
    }
}
