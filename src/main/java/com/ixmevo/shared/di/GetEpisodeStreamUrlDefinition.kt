/*
 * Koin definition that builds GetEpisodeStreamUrl from the episodes repository, episode storage
 * and device id in the scope. The parameters holder is unused, so all three must already be
 * registered.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.player.GetEpisodeStreamUrl
import com.ixmevo.shared.utils.DeviceId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetEpisodeStreamUrlDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return GetEpisodeStreamUrl(scope.get<EpisodesRepository>(), scope.get<EpisodesStorage>(), scope.get<DeviceId>())
    }
}
