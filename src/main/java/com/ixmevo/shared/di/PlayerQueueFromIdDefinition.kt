/*
 * Koin definition that pairs the episodes repository with episode storage to build
 * PlayerQueueFromId. Nothing is read from the parameters holder, so both must be resolvable from
 * the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.queue.PlayerQueueFromId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PlayerQueueFromIdDefinition : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any {
        return PlayerQueueFromId(scope.get<EpisodesRepository>(), scope.get<EpisodesStorage>())
    }
}
