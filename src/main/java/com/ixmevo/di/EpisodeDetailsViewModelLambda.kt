/*
 * Builds an EpisodeDetailsViewModel for Koin by filling all five constructor arguments with
 * scope.get(), whose requested type Kotlin infers from each parameter's declared type; a type with
 * no binding makes the call throw.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.episode.EpisodeDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EpisodeDetailsViewModelLambda : (Scope, ParametersHolder)-> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return EpisodeDetailsViewModel(
            episodesRepository = scope.get(),
            uiCoroutineContext = scope.get(),
            dispatchersProvider = scope.get(),
            episodeAnalyticsLoggerFacade = scope.get(),
            globalContentRefreshEvent = scope.get(),
        )
    }
}
