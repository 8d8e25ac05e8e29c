/*
 * Fetches one episode's details from the repository on the IO dispatcher and publishes them as a
 * UI model plus a loading state, through two LiveData pairs. A call to loadEpisode records the
 * requested id. A collector started at construction reuses that id to fetch again, with
 * forceRefresh set, whenever the shared refresh event fires, so refreshes do nothing until
 * loadEpisode has been called with a positive id.
 */
package com.ixmevo.ui.episode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model of the episode details dialog (episodeDetailsDialog): loads one episode
 * (GET v2/episodes/{id}) and loads it again, fresh, when the content is refreshed elsewhere.
 */
class EpisodeDetailsViewModel(
    private val episodesRepository: EpisodesRepository,
    private val uiCoroutineContext: CoroutineContext,
    private val dispatchersProvider: DispatchersProvider,
    private val episodeAnalyticsLoggerFacade: EpisodeAnalyticsLoggerFacade,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
) : ViewModel() {

    private val _episode = MutableLiveData<EpisodeUIModel?>()
    val episode: LiveData<EpisodeUIModel?> = _episode
    private val _state = MutableLiveData<ResourceStates>()
    val state: LiveData<ResourceStates> = _state

    /** -1L until an episode is asked for. */
    private var episodeId = -1L

    init {
        viewModelScope.launch(dispatchersProvider.main) {
            globalContentRefreshEvent.event.collectLatest {
                // The -1 start value, and any id of 0 or below, skip the reload.
                if (episodeId > 0) loadEpisode(episodeId, true)
            }
        }
    }

    fun loadEpisode(id: Long, forceRefresh: Boolean = false) {
        episodeId = id
        viewModelScope.launch(uiCoroutineContext) {
            _state.value = ResourceStates.LOADING
            // Any exception from the fetch becomes null, which the lines below report as ERROR
            // with no episode.
            val resource = try {
                withContext(dispatchersProvider.io) { episodesRepository.getEpisodeDetails(id, forceRefresh) }
            } catch (e: Exception) {
                null
            }
            val loaded = resource?.data
            _episode.value = loaded?.let { EpisodeUIModel.fromEpisode(it) }
            // A resource whose data is null also gives ERROR, whatever its status. Otherwise the
            // repository's own status is passed on, and resource is known to be non-null here.
            _state.value = if (loaded == null) ResourceStates.ERROR else resource.status
        }
    }

    fun logScreenView() {
        episodeAnalyticsLoggerFacade.screenView("Episode Home")
    }
}
