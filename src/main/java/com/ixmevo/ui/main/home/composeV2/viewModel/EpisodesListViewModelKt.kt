/*
 * Returns the EpisodesListViewModel stored under key in the process-wide
 * EpisodesListViewModelStore, so callers passing the same key share one instance. Each dependency
 * defaults to a Koin lookup.
 */
package com.ixmevo.ui.main.home.composeV2.viewModel

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider

import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.player.PlayerPlaybackFlow
import com.ixmevo.shared.player.PlayerViewModel

import org.koin.androidx.compose.get

@Composable
fun getEpisodesListViewModel(
    key: String,
    repository: PlayListRepository = get(),
    facade: EpisodeAnalyticsLoggerFacade = get(),
    flow: PlayerPlaybackFlow = get(),
    model: PlayerViewModel = get(),
    navigator: Navigator = get()
): EpisodesListViewModel {
    // A new provider and factory are built on every call, but the factory only runs when the store
    // holds no model for this key yet.
    return ViewModelProvider(
        EpisodesListViewModelStore,
        EpisodesListViewModelFactory(repository, facade, flow, model, navigator)
    )[key, EpisodesListViewModel::class.java]
}
