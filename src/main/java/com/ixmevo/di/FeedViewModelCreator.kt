/*
 * Builds a FeedViewModel for Koin by resolving nine dependencies from the scope; it holds no state
 * and ignores creation parameters, so each invoke returns a fresh view model.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.events.feature.EpisodeAnalyticsLoggerFacade
import com.ixmevo.events.feature.FeedAnalyticsLoggerFacade
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.ui.main.feed.FeedViewModel
import com.ixmevo.ui.playList.PlayListRepository
import com.ixmevo.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeedViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Argument order must match the FeedViewModel constructor: Context, the two repositories
        // and the CoroutineContext come first, then settings, dispatchers, the two analytics
        // facades and the content refresh event, and a missing binding for any of them makes the
        // call throw.
        return FeedViewModel(
            scope.get<Context>(),
            scope.get<EpisodesRepository>(),
            scope.get<PlayListRepository>(),
            scope.get<CoroutineContext>(),
            scope.get<UserSettingsDataStorage>(),
            scope.get<DispatchersProvider>(),
            scope.get<FeedAnalyticsLoggerFacade>(),
            scope.get<EpisodeAnalyticsLoggerFacade>(),
            scope.get<GlobalContentRefreshEvent>()
        )
    }
}
