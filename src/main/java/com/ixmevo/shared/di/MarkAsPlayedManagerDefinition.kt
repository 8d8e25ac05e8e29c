/*
 * Koin definition for MarkAsPlayedManager that resolves episode storage, the playlist queue, a
 * CoroutineContext and a dispatchers provider from the scope, in that constructor order. The
 * CoroutineContext is looked up by type alone, so an unqualified binding for it must be visible
 * here.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class MarkAsPlayedManagerDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return MarkAsPlayedManager(
            scope.get<EpisodesStorage>(),
            scope.get<PlaylistQueue>(),
            scope.get<CoroutineContext>(),
            scope.get<DispatchersProvider>(),
        )
    }
}
