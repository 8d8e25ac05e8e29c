/*
 * Returns a SettingsViewModel for Koin, built from the user and subscription repositories that the
 * scope resolves from their constructor parameter types.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ViewModel = SettingsViewModel(
        userRepository = scope.get(),
        subscriptionRepository = scope.get(),
    )
}
