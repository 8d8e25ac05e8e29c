/*
 * Produces a MyPodcastsViewModel for Koin: the context, podcast repository, coroutine context,
 * dispatchers provider and refresh event all come from scope.get(), matched by parameter type, so
 * each one needs a binding.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.ui.main.myPodcasts.MyPodcastsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MyPodcastsViewModelLambda : (Scope, ParametersHolder)-> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        return MyPodcastsViewModel(
            context = scope.get(),
            podcastRepository = scope.get(),
            coroutineContext = scope.get(),
            dispatchersProvider = scope.get(),
            globalContentRefreshEvent = scope.get(),
        )
    }
}
