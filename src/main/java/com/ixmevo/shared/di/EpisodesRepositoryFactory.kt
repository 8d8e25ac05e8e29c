/*
 * Assembles an episodes repository from the service, an episode cache looked up by a configurable
 * qualifier, and the player progress cache under a fixed qualifier.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal class EpisodesRepositoryFactory(
    private val episodesCache: String,
): Function2<Scope, ParametersHolder, EpisodesRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): EpisodesRepository {
        val ixmevoService: IxmevoService = scope.get()
        // episodesCache holds a qualifier name, not a cache; resolution fails if no cache is
        // registered under that name.
        val cache: Cache<String, List<Episode>> = scope.get(named(episodesCache))
        val playerProgressCache: Cache<Long, Long> = scope.get(named("player-progress-cache"))
        return EpisodesRepository(
            ixmevoService = ixmevoService,
            playerProgressCache = playerProgressCache,
            cache = cache
        )
    }
}
