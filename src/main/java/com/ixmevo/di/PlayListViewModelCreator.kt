/*
 * Creates a PlayListViewModel from a PlayListRepository and the EpisodeAnalyticsLoggerFacade type
 * in com.ixmevo.shared.analytics.facade. Both are resolved from the Koin scope and handed
 * positionally to the constructor.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.ui.playList.PlayListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayListViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val playListRepository = scope.get<PlayListRepository>()
        val episodeAnalyticsLoggerFacade = scope.get<EpisodeAnalyticsLoggerFacade>()
        return PlayListViewModel(playListRepository, episodeAnalyticsLoggerFacade)
    }
}
