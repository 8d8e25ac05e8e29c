/*
 * Supplies Koin with a LibraryEpisodesViewModel, resolving all seventeen of its constructor
 * parameters from the scope.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.library.episodes.LibraryEpisodesViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LibraryEpisodesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Each dependency is found by type alone, with no qualifier. So episodeType, like the rest,
     * takes whatever definition the scope has for its type, and a missing one throws before the
     * view model is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = LibraryEpisodesViewModel(
        coroutineContext = scope.get(),
        episodeType = scope.get(),
        episodesRepository = scope.get(),
        episodesStorage = scope.get(),
        navigator = scope.get(),
        playListViewModel = scope.get(),
        downloadingViewModel = scope.get(),
        listeningProgressViewModel = scope.get(),
        playerStatesViewModel = scope.get(),
        playerViewModel = scope.get(),
        playListRepository = scope.get(),
        userSettingsDataStorage = scope.get(),
        cacheManager = scope.get(),
        dispatchersProvider = scope.get(),
        analyticsLogger = scope.get(),
        episodesAnalyticsLogger = scope.get(),
        markAsPlayedManager = scope.get(),

        )
}
