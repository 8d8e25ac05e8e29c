package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.settings.player.PlayerSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerSettingsViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    /**
     * There is a single dependency, looked up by type. An unbound type throws when this is
     * invoked.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ViewModel = PlayerSettingsViewModel(userSettingsStorage = scope.get())
}
