/*
 * Gives Koin a factory for AutomaticQueueFetcher: invoke resolves five dependencies from the given
 * scope by type and hands them to the constructor in positional order. Values passed through
 * params are never read.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.player.PlayerUpdateEventSender
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.EpisodesConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AutomaticQueueFetcherDefinition : Function2<Scope, ParametersHolder, AutomaticQueueFetcher> {
    override fun invoke(scope: Scope, params: ParametersHolder): AutomaticQueueFetcher {
        // Argument order must match the constructor. Each scope.get throws if no definition for
        // that type is reachable from the scope, so the fetcher is built only when all five
        // resolve.
        return AutomaticQueueFetcher(
            scope.get<EpisodesRepository>(),
            scope.get<PlayerUpdateEventSender>(),
            scope.get<EpisodesConverter>(),
            scope.get<LocalStorage>(),
            scope.get<DispatchersProvider>(),
        )
    }
}
