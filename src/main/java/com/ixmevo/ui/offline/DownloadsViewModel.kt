/*
 * Backs a downloads screen: it loads offline episodes from the repository, marks episodes as
 * played, and publishes the list, a loading flag and error messages through LiveData. Each action
 * sets the loading flag on the calling thread, then launches in viewModelScope with the injected
 * context and runs the repository call on the IO dispatcher.
 */
package com.ixmevo.ui.offline

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.data.repositories.EpisodesRepository
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.utils.DispatchersProvider
import com.ixmevo.utils.Event
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import kotlin.coroutines.CoroutineContext

class DownloadsViewModel(
    private val context: Context,
    private val episodesRepository: EpisodesRepository,
    private val coroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider
): ViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean> = _isLoading

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors

    private val _episodes = MutableLiveData<List<EpisodeUIModel>>()
    val episodes: LiveData<List<EpisodeUIModel>> = _episodes

    /**
     * Passed through from the repository unchanged; nothing in this class observes it.
     */
    val refreshEvent = episodesRepository.getOfflineEpisodesLiveData()

    fun markAsPlayed(episodeToUpdate: EpisodeUIModel) {
        _isLoading.value = true

        viewModelScope.launch(coroutineContext) {

            try {
                withContext(dispatchersProvider.io) {
                    episodesRepository.markEpisodeAsPlayed(episodeToUpdate)
                }
            } catch (httpException: HttpException) {
                // Only an HttpException becomes an error message here.
                _errors.value = Event(
                    context.getString(R.string.error_mark_as_played)
                )
            }

            // Sits after the try/catch, so the flag clears both on success and after a caught
            // HttpException.
            _isLoading.value = false
        }
    }

    fun getOfflineEpisodes() {
        _isLoading.value = true
        viewModelScope.launch(coroutineContext) {
            val result = withContext(dispatchersProvider.io) {
                episodesRepository.getOfflineEpisodes()
            }
            // Null data publishes an empty list instead of null.
            _episodes.value = result.data ?: listOf()
            _isLoading.value = false
        }
    }

    /**
     * Gives null before the first load and -1 when the item is absent; matching uses
     * EpisodeUIModel equality.
     */
    fun getIndexOfItem(item: EpisodeUIModel): Int? = episodes.value?.indexOf(item)
}
