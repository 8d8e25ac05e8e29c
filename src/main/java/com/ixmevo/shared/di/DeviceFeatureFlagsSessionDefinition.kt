/*
 * Lets Koin create DeviceFeatureFlagsSession by resolving its single repository dependency from
 * the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.models.DeviceFeatureFlagsRepository
import com.ixmevo.shared.feature.user.DeviceFeatureFlagsSession
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceFeatureFlagsSessionDefinition : Function2<Scope, ParametersHolder, DeviceFeatureFlagsSession> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceFeatureFlagsSession {
        // The repository type is imported from the data.models package, so that is the type Koin
        // must have registered.
        return DeviceFeatureFlagsSession(
            scope.get<DeviceFeatureFlagsRepository>(),
        )
    }
}
