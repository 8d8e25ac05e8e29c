/*
 * Koin factory for LibraryViewModel: invoke fetches four unqualified bindings from the scope by
 * type and hands them to the constructor in the order fetched, ignoring the parameters holder.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.ui.library.LibraryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LibraryViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each lookup throws if the scope has no matching definition, so a missing binding
        // surfaces when the view model is requested.
        val repository: PodcastRepository = scope.get(qualifier = null, parameters = null)
        val navigator: Navigator = scope.get(qualifier = null, parameters = null)
        val facade: LibraryAnalyticsLoggerFacade = scope.get(qualifier = null, parameters = null)
        val settingsStorage: UserSettingsDataStorage = scope.get(qualifier = null, parameters = null)
        return LibraryViewModel(repository, navigator, facade, settingsStorage)
    }
}
