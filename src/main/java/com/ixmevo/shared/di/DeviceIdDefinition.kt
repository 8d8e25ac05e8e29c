/*
 * Wraps the scope's Android Context in a DeviceId, ignoring params.
 */
package com.ixmevo.shared.di

import android.content.Context
import com.ixmevo.shared.utils.DeviceId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceIdDefinition : Function2<Scope, ParametersHolder, DeviceId> {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceId {
        // Throws if no Context is registered in Koin.
        return DeviceId(scope.get<Context>())
    }
}
