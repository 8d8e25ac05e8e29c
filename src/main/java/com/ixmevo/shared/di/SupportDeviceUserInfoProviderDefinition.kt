/*
 * Builds SupportDeviceUserInfoProvider for Koin from the user info session and the application
 * fields, both looked up in the scope when invoked.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.common.SupportDeviceUserInfoProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SupportDeviceUserInfoProviderDefinition : (Scope, ParametersHolder) -> SupportDeviceUserInfoProvider {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportDeviceUserInfoProvider =
        SupportDeviceUserInfoProvider(
            userInfoSession = scope.get(),
            applicationFields = scope.get(),
        )
}
