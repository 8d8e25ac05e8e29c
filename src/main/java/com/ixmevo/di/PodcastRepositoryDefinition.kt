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
 * Qualifier names come in as arguments so the module passes the same strings it registers.
 */
class PodcastRepositoryDefinition(
    val podcastCache: String,
    val discoverCache: String
) : (Scope, ParametersHolder) -> PodcastRepository {
    override fun invoke(s: Scope, p: ParametersHolder): PodcastRepository {
        return PodcastRepository(
            s.get<IxmevoService>(),
            s.get<CacheManager>(),
            s.get(qualifier = named(podcastCache)),
            s.get(qualifier = named(discoverCache)),
            s.get<PermissionsHandler>(),
            s.get<ToastSender>(),
            s.get<DispatchersProvider>()
        )
    }
}
