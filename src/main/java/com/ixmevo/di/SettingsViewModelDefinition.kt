/*
 * Koin factory for SettingsViewModel, resolving the user repository and subscription repository
 * from the scope by type alone and passing them to the constructor; the parameters holder is
 * unused.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.user.UserRepository
import com.ixmevo.ui.settings.SettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // A missing binding for either type makes its lookup throw, so no view model is created.
        val userRepository: UserRepository = scope.get(qualifier = null, parameters = null)
        val subscriptionRepository: SubscriptionRepository = scope.get(qualifier = null, parameters = null)
        return SettingsViewModel(userRepository, subscriptionRepository)
    }
}
