/*
 * Assembles a HomeViewModel from seven dependencies looked up by type in the Koin scope passed to
 * invoke, and each call yields a new view model.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.subscription.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.ui.main.home.HomeViewModel
import com.ixmevo.shared.feature.home.GetHomeFeed
import com.ixmevo.ui.user.UserSubscriptionState
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are named, so their order here only sets the order of the scope lookups, which
        // Kotlin evaluates top to bottom. If any type has no definition, that lookup throws and no
        // view model is built.
        return HomeViewModel(
            userSubscriptionState = scope.get<UserSubscriptionState>(),
            podcastRepository = scope.get<PodcastRepository>(),
            episodesRepository = scope.get<EpisodesRepository>(),
            getHomeFeed = scope.get<GetHomeFeed>(),
            globalContentRefreshEvent = scope.get<GlobalContentRefreshEvent>(),
            dispatchersProvider = scope.get<DispatchersProvider>(),
            subscriptionAnalyticsLoggerFacade = scope.get<SubscriptionAnalyticsLoggerFacade>()
        )
    }
}
