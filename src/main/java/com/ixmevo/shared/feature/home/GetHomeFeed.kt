/*
 * Loads the home feed and turns it into UI state. execute runs on the io dispatcher and passes
 * forceRefresh straight to the repository. Data goes through HomeFeedModelMapper only when the
 * resource reaches CONTENT with non-null data. Callers then handle just the two Result cases.
 */
package com.ixmevo.shared.feature.home

import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.withContext

class GetHomeFeed(
    private val podcastRepository: PodcastRepository,
    private val homeFeedModelMapper: HomeFeedModelMapper,
    private val dispatchersProvider: DispatchersProvider,
) {
    suspend fun execute(
        forceRefresh: Boolean,
    ): Result {
        return withContext(dispatchersProvider.io) {
            try {
                val resource = podcastRepository.getHomeFeed(forceRefresh)
                val data = resource.data
                // Any other status, or CONTENT with null data, gives Error without calling the
                // mapper.
                if (resource.status == ResourceStates.CONTENT && data != null) {
                    val ui = homeFeedModelMapper.map(data)
                    Result.Success(
                        homeFeedUi = ui.copy(sections = ui.sections),
                    )
                } else {
                    Result.Error
                }
            } catch (e: Exception) {
                // Any failure while loading or mapping is reported as an error result
                Result.Error
            }
        }
    }

    /**
     * Error carries no detail, so callers cannot tell a failed load from a missing feed.
     */
    sealed interface Result {
        object Error : Result

        data class Success(
            val homeFeedUi: HomeFeedUi,
        ) : Result
    }
}
