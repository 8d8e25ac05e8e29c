/*
 * Builds an EpisodesRepository from collaborators resolved in the scope. Only the episodes cache
 * uses the qualifier given to the constructor. The player progress cache is looked up under a
 * fixed name, and every other dependency is resolved by type.
 */
package com.ixmevo.di

import com.google.gson.Gson
import com.ixmevo.data.repositories.EpisodesRepository
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class EpisodesRepositoryFactory(
    private val episodesCache: String
) : (Scope, ParametersHolder) -> EpisodesRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EpisodesRepository {
        return EpisodesRepository(
            ixmevoService = scope.get(),
            downloadTracker = scope.get(),
            downloadManager = scope.get(),
            cache = scope.get(named(episodesCache)),
            playerProgressCache = scope.get(named("player-progress-cache")),
            localStorage = scope.get(),
            gson = scope.get<Gson>(),
            ixmevoDatabase = scope.get(),
            foregroundListener = scope.get(),
            analytics = scope.get(),
            userSettingsDataStorage = scope.get(),
            ioDispatcher = Dispatchers.IO,
            mainDispatcher = Dispatchers.Main
        )
    }
}
