/*
 * Builds a DownloadsViewModel for Koin from four dependencies resolved in the given scope,
 * ignoring any parameters passed at creation.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.ui.offline.DownloadsViewModel
import com.ixmevo.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The CoroutineContext is looked up as a binding of its own, separate from the
        // DispatchersProvider, so both must be registered in the scope.
        return DownloadsViewModel(
            scope.get<Context>(),
            scope.get<EpisodesRepository>(),
            scope.get<CoroutineContext>(),
            scope.get<DispatchersProvider>()
        )
    }
}
