/*
 * Builds LibraryViewModel instances for a ViewModelProvider, holding the repository, navigator,
 * analytics logger and settings storage that the view model needs.
 */
package com.ixmevo.ui.library

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.test.NoTest

@NoTest
class LibraryViewModelFactory(
    private val navigator: Navigator,
    private val analyticsLogger: LibraryAnalyticsLoggerFacade,
    private val podcastRepository: PodcastRepository,
    private val userSettingsDataStorage: UserSettingsDataStorage
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Whatever class is requested, a LibraryViewModel is returned, with the held dependencies
        // reordered to match its constructor.
        return LibraryViewModel(podcastRepository, navigator, analyticsLogger, userSettingsDataStorage) as T
    }
}
