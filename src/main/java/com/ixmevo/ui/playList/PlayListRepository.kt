/*
 * Fetches pages of the saved list from the remote service and adds or removes episodes from it.
 * Reads call the service directly and wrap the outcome in a Resource. Writes run on the IO
 * dispatcher and update the local Room episode row only after the service call returns. They then
 * clear the whole episode cache and report a Result.
 */
package com.ixmevo.ui.playList

import com.ixmevo.data.IxmevoService
import com.ixmevo.data.repositories.Cache
import com.ixmevo.shared.data.repositories.Resource
import com.ixmevo.data.room.RoomDatabase
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.main.feed.SortModeSavedList
import com.ixmevo.ui.podcast.Episode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class PlayListRepository(
    private val ixmevoService: IxmevoService,
    private val cache: Cache<String, List<Episode>>,
    private val ixmevoDatabase: RoomDatabase,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Pages accumulate because each fetched page is appended to previous, so 20 earlier items plus
     * a 10-item page yield 30. The Resource is empty only when both lists are empty, and any
     * exception becomes an error with a null payload.
     */
    suspend fun getSaveList(
        page: Int,
        pageSize: Int,
        sortMode: SortModeSavedList,
        previous: List<EpisodeUIModel>
    ): Resource<List<EpisodeUIModel>> =
        try {
            val savedListData = ixmevoService.getSavedList(page, pageSize, sortMode)
                ?.map { EpisodeUIModel.fromEpisode(it) }.orEmpty()

            val result = previous + savedListData
            if (result.isEmpty()) Resource.empty<List<EpisodeUIModel>>() else Resource.success(result)
        } catch (e: Exception) {
            Resource.error(e.message.orEmpty(), null)
        }

    suspend fun addToSavedList(episodeId: Long): Result = withContext(ioDispatcher) {
        try {
            // A null response passes this check, and only a non-null unsuccessful one returns
            // before the database and cache are touched.
            ixmevoService.saveListAdd(episodeId).also {
                if (it?.isSuccessful == false) return@withContext Result.Failure
            }
            ixmevoDatabase.episodeDao().markEpisodeIsSaved(true, episodeId)
            cache.clear()

            Result.Success
        } catch (e: Exception) {
            Result.Failure
        }
    }

    suspend fun removeFromSavedList(episodeId: Long): Result = withContext(ioDispatcher) {
        try {
            ixmevoService.saveListRemove(episodeId).also {
                if (it?.isSuccessful == false) return@withContext Result.Failure
            }
            ixmevoDatabase.episodeDao().markEpisodeIsSaved(false, episodeId)
            cache.clear()

            Result.Success
        } catch (e: Exception) {
            Result.Failure
        }
    }

    sealed interface Result {
        object Success : Result
        object Failure : Result
    }
}
