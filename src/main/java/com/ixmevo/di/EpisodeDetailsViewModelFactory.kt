/*
 * Supplies Koin with an EpisodeDetailsViewModel, resolving all eight of its dependencies from the
 * scope by type.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.episode.EpisodeDetailsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EpisodeDetailsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Arguments resolve in source order, so a missing definition stops construction before the
     * later dependencies are looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = EpisodeDetailsViewModel(
        episodesRepository = scope.get(),
        coroutineKontext = scope.get(),
        dispatchersProvider = scope.get(),
        episodeAnalyticsFacade = scope.get(),
        globalContentRefreshEvent = scope.get(),
        envoyFacade = scope.get(),
        playlistQueue = scope.get(),
        linkSharing  = scope.get(),
    )
}
