/*
 * Builds EpisodesStorage for Koin: most dependencies are resolved by type, one comes from the
 * "player-progress-cache" qualifier, and the IO and Main dispatchers are passed in directly.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.EpisodesStorage
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object EpisodesStorageFactory : Function2<Scope, ParametersHolder, EpisodesStorage> {
    override fun invoke(koin: Scope, parameters: ParametersHolder): EpisodesStorage {
        // The arguments are positional, so their order must follow the EpisodesStorage
        // constructor.
        return EpisodesStorage(
            koin.get(),
            koin.get(),
            koin.get(named("player-progress-cache")),
            koin.get(),
            Dispatchers.IO,
            Dispatchers.Main,
            koin.get(),
            koin.get(),
            koin.get(),
            koin.get(),
            koin.get()
        )
    }
}
