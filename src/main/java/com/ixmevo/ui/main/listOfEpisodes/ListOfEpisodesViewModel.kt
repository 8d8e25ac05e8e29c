/*
 * Loads a chosen set of episodes and publishes them as Compose state for a list screen.
 * loadEpisodes runs on viewModelScope with the injected context, fetches through
 * EpisodesRepository on the io dispatcher, maps each episode to an EpisodeUIModel and refills the
 * snapshot list. It then copies the resource status into state. Any exception is logged and turns
 * state into ERROR, so observers read episodes and state together to decide what to draw.
 */
package com.ixmevo.ui.main.listOfEpisodes

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class ListOfEpisodesViewModel(
    private val episodesRepository: EpisodesRepository,
    private val coroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider
) : ViewModel() {

    val episodes: SnapshotStateList<EpisodeUIModel> = mutableStateListOf<EpisodeUIModel>()
    val state: MutableState<ResourceStates> = mutableStateOf(ResourceStates.LOADING)
    private val _errors: MutableLiveData<Event<String>> = MutableLiveData()
    val errors: LiveData<Event<String>> = _errors

    fun loadEpisodes(episodesId: List<Long>) {
        viewModelScope.launch(coroutineContext) {
            try {
                // Only the first load, when nothing is listed yet, shows LOADING; a reload keeps
                // the previous status until the fetch returns.
                if (episodes.isEmpty()) {
                    state.value = ResourceStates.LOADING
                }
                episodes.clear()

                val episodesResource = withContext(dispatchersProvider.io) {
                    episodesRepository.getEpisodes(episodesId, true)
                }

                // A resource with null data yields an empty list, so state can hold its status
                // while the list stays empty.
                val newEpisodes: List<EpisodeUIModel> = episodesResource.data?.map {
                    EpisodeUIModel.fromEpisode(it)
                } ?: emptyList()
                episodes.addAll(newEpisodes)

                state.value = episodesResource.status
            } catch (exception: Exception) {
                exception.logThrowable("ListOfEpisodes")
                state.value = ResourceStates.ERROR
            }
        }
    }
}
