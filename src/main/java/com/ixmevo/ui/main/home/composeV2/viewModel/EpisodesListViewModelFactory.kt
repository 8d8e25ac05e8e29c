/*
 * Builds EpisodesListViewModel instances for a ViewModelProvider from the five dependencies this
 * factory holds, and rejects any other requested class.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.shared.player.PlayerViewModel

class EpisodesListViewModelFactory(
    private val playListRepository: PlayListRepository,
    private val analyticsLogger: EpisodeAnalyticsLoggerFacade,
    private val playerPlaybackFlow: PlayerPlaybackFlow,
    private val playerViewModel: PlayerViewModel,
    private val navigator: Navigator,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts EpisodesListViewModel itself or any supertype such as
        // ViewModel, so the unchecked cast below holds for every class that passes.
        if (modelClass.isAssignableFrom(EpisodesListViewModel::class.java)) {
            return EpisodesListViewModel(
                playListRepository,
                analyticsLogger,
                playerPlaybackFlow,
                playerViewModel,
                navigator
            ) as T
        }
        // Reached for any class the factory cannot build, such as an unrelated ViewModel subclass.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
