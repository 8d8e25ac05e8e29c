package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.settings.player.PlayerSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerSettingsViewModelLambda : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Both dependencies are looked up by type. An unbound type throws when this is
     * invoked.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): ViewModel = PlayerSettingsViewModel(
        userSettingsDataStorage = scope.get(),
        automaticQueueFetcher = scope.get(),
    )
}
