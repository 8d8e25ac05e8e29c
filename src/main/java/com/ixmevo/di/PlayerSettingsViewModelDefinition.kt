/*
 * Koin factory for PlayerSettingsViewModel, pairing user settings storage with the automatic queue
 * fetcher; both are resolved from the scope by type and the parameters holder is ignored.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.ui.settings.player.PlayerSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayerSettingsViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val settingsStorage: UserSettingsDataStorage = scope.get(qualifier = null, parameters = null)
        val queueFetcher: AutomaticQueueFetcher = scope.get(qualifier = null, parameters = null)
        // Arguments are passed in the same order they are resolved.
        return PlayerSettingsViewModel(settingsStorage, queueFetcher)
    }
}
