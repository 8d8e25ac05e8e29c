package com.ixmevo.di

import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.ui.main.home.domain.GetHomeFeed
import com.ixmevo.ui.main.home.domain.HomeFeedModelMapper
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for GetHomeFeed.
 */
class GetHomeFeedFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Needs PodcastRepository, HomeFeedModelMapper and DispatchersProvider bound. If any of
        // them is missing, the lookup throws when this factory runs.
        return GetHomeFeed(
            podcastRepository = scope.get<PodcastRepository>(),
            homeFeedModelMapper = scope.get<HomeFeedModelMapper>(),
            dispatchersProvider = scope.get<DispatchersProvider>()
        )
    }
}
