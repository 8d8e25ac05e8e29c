package com.ixmevo.shared.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.player.PlayerUpdateEventSender
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.EpisodesConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Asks for LocalStorage by its interface, unlike UserInfoDataStorage, which asks for
 * DataStoreLocalStorage; whatever is bound to LocalStorage is what gets used.
 */
class AutomaticQueueFetcherDefinition : Function2<Scope, ParametersHolder, AutomaticQueueFetcher> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AutomaticQueueFetcher {
        return AutomaticQueueFetcher(
            p1.get<EpisodesRepository>(),
            p1.get<PlayerUpdateEventSender>(),
            p1.get<EpisodesConverter>(),
            p1.get<LocalStorage>(),
            p1.get<DispatchersProvider>(),
        )
    }
}
