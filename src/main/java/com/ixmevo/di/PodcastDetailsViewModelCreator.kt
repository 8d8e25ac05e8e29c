/*
 * Builds a PodcastDetailsViewModel from eleven dependencies resolved out of the Koin scope. Each
 * dependency is first resolved into a local, in declaration order, and then passed by name.
 * Because of that, a failed lookup stops construction before the view model exists.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.events.feature.EpisodeAnalyticsLoggerFacade
import com.ixmevo.player.queue.SavedPodcastEpisodesOrder
import com.ixmevo.shared.analytics.facade.PodcastHomeAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.subscription.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.ui.podcast.PodcastDetailsViewModel
import com.ixmevo.ui.user.UserSubscriptionState
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PodcastDetailsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Lookups are by type. The EpisodeAnalyticsLoggerFacade fetched here is therefore the
        // com.ixmevo.events.feature one, and the CoroutineContext is whatever the scope's
        // unqualified CoroutineContext definition provides.
        val context = scope.get<Context>()
        val podcastRepository = scope.get<PodcastRepository>()
        val episodesRepository = scope.get<EpisodesRepository>()
        val coroutineContext = scope.get<CoroutineContext>()
        val savedPodcastEpisodesOrder = scope.get<SavedPodcastEpisodesOrder>()
        val dispatchersProvider = scope.get<DispatchersProvider>()
        val episodeAnalyticsLoggerFacade = scope.get<EpisodeAnalyticsLoggerFacade>()
        val subscriptionAnalyticsLoggerFacade = scope.get<SubscriptionAnalyticsLoggerFacade>()
        val podcastHomeAnalyticsLoggerFacade = scope.get<PodcastHomeAnalyticsLoggerFacade>()
        val globalContentRefreshEvent = scope.get<GlobalContentRefreshEvent>()
        val userSubscriptionState = scope.get<UserSubscriptionState>()
        // Named arguments decouple this call from the constructor's parameter order. Locals can be
        // reordered or added without misbinding, as long as each name still matches a constructor
        // parameter.
        return PodcastDetailsViewModel(
            context = context,
            podcastRepository = podcastRepository,
            episodesRepository = episodesRepository,
            coroutineContext = coroutineContext,
            savedPodcastEpisodesOrder = savedPodcastEpisodesOrder,
            dispatchersProvider = dispatchersProvider,
            episodeAnalyticsLoggerFacade = episodeAnalyticsLoggerFacade,
            subscriptionAnalyticsLoggerFacade = subscriptionAnalyticsLoggerFacade,
            podcastHomeAnalyticsLoggerFacade = podcastHomeAnalyticsLoggerFacade,
            globalContentRefreshEvent = globalContentRefreshEvent,
            userSubscriptionState = userSubscriptionState
        )
    }
}
