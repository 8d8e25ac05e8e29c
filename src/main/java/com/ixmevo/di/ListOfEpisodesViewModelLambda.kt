/*
 * Creates a ListOfEpisodesViewModel for Koin from three scope lookups (episodes repository,
 * coroutine context and dispatchers provider), each resolved by the type its constructor parameter
 * declares.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.main.listOfEpisodes.ListOfEpisodesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListOfEpisodesViewModelLambda : (Scope, ParametersHolder)-> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return ListOfEpisodesViewModel(
            episodesRepository = scope.get(),
            coroutineContext = scope.get(),
            dispatchersProvider = scope.get(),
        )
    }
}
