/*
 * Constructs ClearPreviousUserDownloads for Koin by resolving its download manager, episode
 * storage, user repository and dispatchers provider from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.download.ClearPreviousUserDownloads
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClearPreviousUserDownloadsDefinition : (Scope, ParametersHolder) -> ClearPreviousUserDownloads {
    /**
     * Each argument's type is inferred from its parameter, and get() throws if that type has no
     * registration.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ClearPreviousUserDownloads =
        ClearPreviousUserDownloads(
            downloadManager = scope.get(),
            episodesStorage = scope.get(),
            userRepository = scope.get(),
            dispatchersProvider = scope.get(),
        )
}
