/*
 * Builds GetHomeFeed for Koin from three dependencies resolved from the scope: PodcastRepository,
 * HomeFeedModelMapper and DispatchersProvider.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.home.GetHomeFeed
import com.ixmevo.shared.feature.home.HomeFeedModelMapper
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetHomeFeedDefinition : (Scope, ParametersHolder) -> GetHomeFeed {

    /**
     * When HomeFeedModelMapperDefinition supplies the mapper, resolving it here also needs
     * IsoDateTimeFormatter and LengthTimeFormatter in the scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetHomeFeed = GetHomeFeed(
        podcastRepository = scope.get<PodcastRepository>(),
        homeFeedModelMapper = scope.get<HomeFeedModelMapper>(),
        dispatchersProvider = scope.get<DispatchersProvider>(),
    )
}
