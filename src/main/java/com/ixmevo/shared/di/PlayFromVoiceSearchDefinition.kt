/*
 * Koin definition that creates PlayFromVoiceSearch from the episode and podcast repositories in
 * the scope. Passed parameters are ignored, and a missing binding makes resolution throw.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.player.PlayFromVoiceSearch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PlayFromVoiceSearchDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return PlayFromVoiceSearch(scope.get<EpisodesRepository>(), scope.get<PodcastRepository>())
    }
}
