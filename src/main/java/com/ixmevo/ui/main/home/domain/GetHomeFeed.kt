/*
 * Loads the home feed from the podcast repository on the IO dispatcher and maps it to a UI model
 * with HomeFeedModelMapper, wrapping the outcome in Result.
 */
package com.ixmevo.ui.main.home.domain

import com.ixmevo.data.repositories.PodcastRepository
import com.ixmevo.ui.ScreenStates
import com.ixmevo.ui.main.home.model.HomeFeedUi
import com.ixmevo.utils.DispatchersProvider
import kotlinx.coroutines.withContext

internal class GetHomeFeed(
    private val podcastRepository: PodcastRepository,
    private val homeFeedModelMapper: HomeFeedModelMapper,
    private val dispatchersProvider: DispatchersProvider
) {

    sealed interface Result {
        data class Success(val homeFeedUi: HomeFeedUi) : Result
        object Error : Result
    }

    suspend fun execute(forceRefresh: Boolean): Result = withContext(dispatchersProvider.io) {
        try {
            val data = podcastRepository.getHomeFeed(forceRefresh)

            // Only CONTENT status with non-null data succeeds; every other status, and any
            // exception thrown by the repository or the mapper, collapses into the single Error
            // object.
            if (data.status == ScreenStates.CONTENT && data.data != null) {
                Result.Success(homeFeedModelMapper.map(data.data!!))
            } else {
                Result.Error
            }
        } catch (e: Exception) {
            Result.Error
        }
    }
}
