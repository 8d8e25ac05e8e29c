/*
 * Assembles the PlaylistQueue from Koin-resolved dependencies, using the dialog sender registered
 * under "main" and the CoroutineContext available in the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.queue.PlaylistQueue
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PlaylistQueueFactory : Function2<Scope, ParametersHolder, PlaylistQueue> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlaylistQueue {
        // Named arguments keep each dependency tied to its constructor parameter; the unqualified
        // ones are resolved by that parameter's declared type.
        return PlaylistQueue(
            userSettingsDataStorage = scope.get(),
            dialogSender = scope.get(named(name = "main")),
            episodesStorage = scope.get(),
            exoPlayer = scope.get(),
            automaticQueueFetcher = scope.get(),
            dispatchersProvider = scope.get(),
            coroutineContext = scope.get<CoroutineContext>()
        )
    }
}
