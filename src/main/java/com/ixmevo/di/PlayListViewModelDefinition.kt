/*
 * Koin factory for PlayListViewModel: a play list repository and an episode analytics facade are
 * read from the scope without qualifiers and passed to the constructor.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.ui.playList.PlayListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PlayListViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val repository: PlayListRepository = scope.get(qualifier = null, parameters = null)
        val facade: EpisodeAnalyticsLoggerFacade = scope.get(qualifier = null, parameters = null)
        // Caller parameters are not forwarded, so no per-screen arguments reach the view model
        // through this factory.
        return PlayListViewModel(repository, facade)
    }
}
