/*
 * Builds the library episodes screen's view model from dependencies supplied up front, acting as
 * the ViewModelProvider.Factory given to the lifecycle machinery. Every field is passed unchanged
 * to LibraryEpisodesViewModel. The created model therefore shares the player, playlist, download
 * and listening-progress view model instances held here rather than owning separate ones.
 */
package com.ixmevo.ui.library.episodes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.playList.PlayListViewModel
import kotlin.coroutines.CoroutineContext

@NoTest
class LibraryEpisodesViewModelFactory(
    private val coroutineContext: CoroutineContext,
    private val episodeType: EpisodeType,
    private val episodesRepository: EpisodesRepository,
    private val episodeStorage: EpisodesStorage,
    private val navigator: Navigator,

    private val playListViewModel: PlayListViewModel,
    private val downloadingViewModel: DownloadingViewModel,
    private val listeningProgressViewModel: ListeningProgressViewModel,
    private val playerStatesViewModel: PlayerStatesViewModel,
    private val playerViewModel: PlayerViewModel,

    private val playListRepository: PlayListRepository,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val cacheManager: CacheManager,
    private val dispatchersProvider: DispatchersProvider,
    private val analyticsLogger: LibraryAnalyticsLoggerFacade,
    private val episodesAnalyticsLogger: EpisodeAnalyticsLoggerFacade,
    private val markAsPlayedManager: MarkAsPlayedManager,
) : ViewModelProvider.Factory {

    /**
     * The cast is unchecked because generics are erased. A caller asking for another ViewModel
     * class still receives a LibraryEpisodesViewModel, and a ClassCastException appears only where
     * the result is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never consulted, and each call creates a fresh instance. ViewModelProvider
        // calls create only when its store holds no model for the key. The field episodeStorage
        // feeds the parameter episodesStorage.
        return LibraryEpisodesViewModel(
            coroutineContext = coroutineContext,
            episodeType = episodeType,
            episodesRepository = episodesRepository,
            episodesStorage = episodeStorage,
            navigator = navigator,

            playListViewModel = playListViewModel,
            downloadingViewModel = downloadingViewModel,
            listeningProgressViewModel = listeningProgressViewModel,
            playerStatesViewModel = playerStatesViewModel,
            playerViewModel = playerViewModel,

            playListRepository = playListRepository,
            userSettingsDataStorage = userSettingsDataStorage,
            cacheManager = cacheManager,
            dispatchersProvider = dispatchersProvider,
            analyticsLogger = analyticsLogger,
            episodesAnalyticsLogger = episodesAnalyticsLogger,
            markAsPlayedManager = markAsPlayedManager,
        ) as T
    }
}
