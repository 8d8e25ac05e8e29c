/*
 * Creates the GetHomeFeed use case from a podcast repository, a home feed model mapper and a
 * dispatchers provider, all resolved from the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.home.GetHomeFeed
import com.ixmevo.shared.feature.home.HomeFeedModelMapper
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for GetHomeFeed.
 */
class GetHomeFeedFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // This DispatchersProvider comes from com.ixmevo.shared.utils, not com.ixmevo.utils, so it
        // is a separate type needing its own definition.
        return GetHomeFeed(
            podcastRepository = scope.get<PodcastRepository>(),
            homeFeedModelMapper = scope.get<HomeFeedModelMapper>(),
            dispatchersProvider = scope.get<DispatchersProvider>()
        )
    }
}
