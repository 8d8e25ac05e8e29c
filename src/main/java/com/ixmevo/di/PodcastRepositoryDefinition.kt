/*
 * Builds a PodcastRepository from dependencies in the scope. Its two cache arguments are chosen by
 * Koin named qualifiers passed to the constructor, so the same class can be registered with
 * different cache names.
 */
package com.ixmevo.di

import com.ixmevo.data.IxmevoService
import com.ixmevo.data.repositories.CacheManager
import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.permissions.PermissionsHandler
import com.ixmevo.ui.toast.ToastSender
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * podcastCache and discoverCache are qualifier names, not cached data; each must match a
 * definition registered under named() in the scope, or Koin fails to resolve it when invoke runs.
 */
class PodcastRepositoryDefinition(
    val podcastCache: String,
    val discoverCache: String
) : (Scope, ParametersHolder) -> PodcastRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PodcastRepository {
        return PodcastRepository(
            scope.get<IxmevoService>(),
            scope.get<CacheManager>(),
            scope.get(qualifier = named(podcastCache)),
            scope.get(qualifier = named(discoverCache)),
            scope.get<PermissionsHandler>(),
            scope.get<ToastSender>(),
            scope.get<DispatchersProvider>()
        )
    }
}
