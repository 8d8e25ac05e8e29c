/*
 * Fetches pages of the saved list from the service and adds or removes episodes from that list.
 * getSaveList maps each page to UI models, appends it to the items the caller already holds and
 * wraps the result in a Resource. Add and remove run on the IO dispatcher, call the service first,
 * then set the local saved flag and clear the cache.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.SortModeSavedList
import com.ixmevo.shared.data.room.RoomDatabase
import com.ixmevo.shared.feature.common.EpisodeUIModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PlayListRepository constructor(
    private val ixmevoService: IxmevoService,
    private val cache: Cache<String, List<EpisodeEntity>>,
    private val ixmevoDatabase: RoomDatabase,
    private val ioDispatcher: CoroutineDispatcher,
) {

    suspend fun getSaveList(
        page: Int,
        pageSize: Int,
        sortMode: SortModeSavedList,
        previous: List<EpisodeUIModel>
    ): Resource<List<EpisodeUIModel>> = try {
        ixmevoService.getSavedList(page, pageSize, sortMode)
            ?.map { EpisodeUIModel.fromEpisode(it) }
            .orEmpty()
            .let {
                // Empty only when the held items and the new page are both empty; for example, 20
                // held items plus an empty page still give success with 20 items.
                if (previous.plus(it).isEmpty()) Resource.empty()
                else Resource.success(previous + it)
            }
    } catch (exception: Exception) {
        // On any exception, data is null, so the held items are not passed back.
        Resource.error(exception.message.orEmpty(), null)
    }


    sealed interface Result {

        object Success: Result
        object Failure: Result
    }

    suspend fun addToSavedList(episodeId: Long): Result = withContext(ioDispatcher) {
        try {
            val response = ixmevoService.saveListAdd(episodeId)
            // Fails only when a response exists and reports it was not successful; a null response
            // goes on to the local update.
            if(response?.isSuccessful?.not() == true){
                return@withContext Result.Failure
            }
            ixmevoDatabase.episodeDao().markEpisodeIsSaved(true, episodeId)
            cache.clear()
            Result.Success
        }catch (exception: Exception){
            Result.Failure
        }
    }

    suspend fun removeFromSavedList(episodeId: Long): Result = withContext(ioDispatcher) {
        try {
            val response = ixmevoService.saveListRemove(episodeId)
            if(response?.isSuccessful?.not() == true){
                return@withContext Result.Failure
            }
            ixmevoDatabase.episodeDao().markEpisodeIsSaved(false, episodeId)
            cache.clear()
            Result.Success
        }catch (exception: Exception){
            Result.Failure
        }
    }


}
