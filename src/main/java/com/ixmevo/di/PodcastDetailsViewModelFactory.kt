/*
 * Supplies Koin with a PodcastDetailsViewModel, resolving all twelve of its constructor parameters
 * from the scope by type.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.podcast.PodcastDetailsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PodcastDetailsViewModelFactory: Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * No qualifiers are given, so each argument gets the scope's definition for its parameter
     * type. Two parameters of the same type would receive the same definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PodcastDetailsViewModel(
        context = scope.get(),
        coroutineContext = scope.get(),
        podcastRepository = scope.get(),
        episodesRepository = scope.get(),
        sortedPodcastEpisodesRepository = scope.get(),
        dispatchersProvider = scope.get(),
        episodeAnalyticsFacade = scope.get(),
        subscriptionFacade = scope.get(),
        podcastHomeAnalyticsFacade = scope.get(),
        globalContentRefreshEvent = scope.get(),
        userInfoSession = scope.get(),
        markAsPlayedManager = scope.get(),
    )
}
