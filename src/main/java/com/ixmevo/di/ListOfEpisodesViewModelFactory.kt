/*
 * Builds a ListOfEpisodesViewModel by resolving its three dependencies from a Koin scope; taking a
 * scope plus parameters and returning an instance, it fits where Koin expects a definition.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.main.listOfEpisodes.ListOfEpisodesViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListOfEpisodesViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The passed parameters are never read here.
        return ListOfEpisodesViewModel(
            scope.get<EpisodesRepository>(),
            scope.get<CoroutineContext>(),
            scope.get<DispatchersProvider>()
        )
    }
}
