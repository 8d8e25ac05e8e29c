/*
 * Loads one podcast and its paged episodes into a single LiveData pair and handles following,
 * notifications, episode order and played state for the screen. loadData fetches the podcast by
 * slug or id on the io dispatcher, records currentPodcastId, then fetches page 0 and publishes
 * podcast and episodes together. loadMore appends later pages, and the toggles replace only the
 * podcast half of the pair while keeping the episodes. currentPodcastId must be set by a load
 * before the saved order, paging and global refresh events act on the right podcast. One-off
 * outcomes go out through Event LiveData and the viewEvents flow.
 */
package com.ixmevo.ui.podcast

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixmevo.R
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facade.PodcastHomeAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.data.repositories.Resource
import com.ixmevo.shared.data.repositories.mapData
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.common.PodcastUIModel
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.Event
import com.ixmevo.ui.playList.SavedPodcastEpisodesOrder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PodcastDetailsViewModel(
    private val context: Context,
    private val coroutineContext: CoroutineContext,
    internal val podcastRepository: PodcastRepository,
    internal val episodesRepository: EpisodesRepository,
    private val episodesOrder: SavedPodcastEpisodesOrder,
    private val dispatchersProvider: DispatchersProvider,
    private val episodeAnalytics: EpisodeAnalyticsLoggerFacade,
    private val subscriptionAnalytics: SubscriptionAnalyticsLoggerFacade,
    private val podcastHomeAnalytics: PodcastHomeAnalyticsLoggerFacade,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    userInfoSession: UserInfoSession,
    internal val markAsPlayedManager: MarkAsPlayedManager
) : ViewModel() {

    /**
     * The first element is the podcast resource and the second holds the indexed episodes. Every
     * change assigns a whole pair, even the same instance, so that podcastAndEpisodes runs its map
     * again.
     */
    internal val _podcastWithEpisodes =
        MutableLiveData<Pair<Resource<PodcastUIModel>, Resource<List<EpisodeUIModelWithIndex>>>?>()

    // Played episodes are left out of the exposed list while hiding is enabled
    val podcastAndEpisodes: LiveData<Pair<Resource<PodcastUIModel>, Resource<List<EpisodeUIModelWithIndex>>>?> =
        _podcastWithEpisodes.map { pair ->
            pair?.let {
                // Only the episode data is filtered, and the podcast resource passes through
                // unchanged. A null result from the filter becomes an empty list.
                it.first to it.second.mapData { episodes ->
                    HidePlayedEpisodesFilter(this@PodcastDetailsViewModel)(episodes).orEmpty()
                }
            }
        }

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _podcastUpdateInProgress = MutableLiveData<Boolean>()
    val podcastUpdateInProgress: LiveData<Boolean> = _podcastUpdateInProgress
    private val _state = MutableLiveData<ResourceStates>()
    val state: LiveData<ResourceStates> = _state

    private val _errors = MutableLiveData<Event<String>>()
    val errors: LiveData<Event<String>> = _errors
    private val _showUnsubscribeConfirmationDialog = MutableLiveData<Event<String>>()
    val showUnsubscribeConfirmationDialog: LiveData<Event<String>> = _showUnsubscribeConfirmationDialog
    private val _podcastDoesNotExist = MutableLiveData<Event<Boolean>>()
    val podcastDoesNotExist: LiveData<Event<Boolean>> = _podcastDoesNotExist

    /**
     * Set to true when a slug load starts an import, and back to false on the normal load path.
     */
    val showRssAutoImportSnackbar = MutableStateFlow(false)
    /**
     * Becomes true once episodes are loaded for a podcast that needs no import. Nothing in this
     * class sets it back to false.
     */
    val sortIconEnabled = MutableStateFlow(false)

    interface ViewEvent {
        object PodcastFollowed : ViewEvent
        object PodcastUnfollowed : ViewEvent
    }

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvents.asSharedFlow()

    val isUserPremiumState: StateFlow<Boolean?> = userInfoSession.isUserPremiumState

    /**
     * page is the index of the next page to request. loadData sets it to 1 after fetching page 0,
     * and loadMore advances it only on success.
     */
    internal var page = 0
    internal var pageSize = 50
    /**
     * -1L means no podcast has loaded yet. The refresh listener and the episode order lookup both
     * read this value.
     */
    internal var currentPodcastId: Long = -1L

    internal val _hidePlayedEpisodes = MutableStateFlow(false)
    val hidePlayedEpisodes: StateFlow<Boolean> = _hidePlayedEpisodes.asStateFlow()

    init {
        // collectLatest cancels only this short block. loadData starts its own coroutine, so a
        // running load is not cancelled when a new event arrives.
        viewModelScope.launch(dispatchersProvider.main) {
            globalContentRefreshEvent.event.collectLatest {
                // Reloads by id with a forced refresh. Nothing is reloaded while currentPodcastId
                // is still -1L.
                if (currentPodcastId != -1L) {
                    loadData(currentPodcastId, null, true)
                }
            }
        }
    }

    /**
     * A non-null slug takes precedence and id is then ignored. For example, loadData(42, "show")
     * looks the podcast up by the slug "show".
     */
    fun loadData(id: Long, podcastSlug: String?, forceRefresh: Boolean = false) {
        viewModelScope.launch(dispatchersProvider.main) {
            _state.value = ResourceStates.LOADING
            try {
                val newPodcast = withContext(dispatchersProvider.io) {
                    if (podcastSlug != null) {
                        podcastRepository.getPodcastDetailsBySlugWithAutoImport(podcastSlug, forceRefresh)
                    } else {
                        podcastRepository.getPodcastDetailsById(id, forceRefresh)
                    }
                }
                // A response with no podcast data sets ERROR and publishes no pair.
                val podcastId = newPodcast.data?.id
                if (podcastId == null) {
                    _state.value = ResourceStates.ERROR
                    return@launch
                }
                // Set before the episode fetch because both the episodeOrder getter and
                // getPodcastEpisodes read currentPodcastId.
                currentPodcastId = podcastId

                // The import path is taken only for slug loads. An id load of a podcast that still
                // requires importing goes to the else branch.
                if (newPodcast.data?.requiresImporting == true && podcastSlug != null) {
                    _state.value = newPodcast.status
                    // Publishes the podcast with an empty episode resource, so the header can show
                    // while the import runs.
                    _podcastWithEpisodes.value = mapPodcastAndEpisodes(newPodcast, Resource.empty())
                    showRssAutoImportSnackbar.value = true

                    // Poll until the imported podcast is available
                    while (true) {
                        val episodes = withContext(dispatchersProvider.io) {
                            episodesRepository.getPodcastEpisodes(currentPodcastId, 0, pageSize, orderBy = episodeOrder.paramValue)
                        }
                        val updatedPodcast = podcastRepository.getPodcastDetailsBySlugWithAutoImport(podcastSlug, true)
                        // Page 0 was just fetched, so the next loadMore asks for page 1.
                        page = 1
                        _state.value = updatedPodcast.status
                        _podcastWithEpisodes.value = mapPodcastAndEpisodes(updatedPodcast, episodes)
                        if (updatedPodcast.data?.requiresImporting == false) {
                            sortIconEnabled.value = true
                            break
                        }
                        delay(3000L)
                    }
                } else {
                    val newEpisodes = withContext(dispatchersProvider.io) {
                        episodesRepository.getPodcastEpisodes(currentPodcastId, 0, pageSize, orderBy = episodeOrder.paramValue)
                    }
                    page = 1
                    _state.value = newPodcast.status
                    _podcastWithEpisodes.value = mapPodcastAndEpisodes(newPodcast, newEpisodes)
                    sortIconEnabled.value = true
                    showRssAutoImportSnackbar.value = false
                }
            } catch (e: Exception) {
                // A NullPointerException is reported as a missing podcast. In that case _state is
                // not set to ERROR and keeps the LOADING value set at the start.
                if (e is NullPointerException) {
                    _podcastDoesNotExist.value = Event(true)
                } else {
                    _errors.value = Event(context.getString(R.string.error_loading_content))
                    _state.value = ResourceStates.ERROR
                }
            }
        }
    }

    /**
     * The saved order is looked up per podcast id, so before any load it is read for -1L.
     */
    val episodeOrder: SavedPodcastEpisodesOrder.OrderBy
        get() = episodesOrder.getEpisodesOrder(currentPodcastId)

    private fun setEpisodeOrder(orderBy: Int) {
        episodesOrder.setEpisodeOrder(orderBy, currentPodcastId)
    }

    /**
     * The reload runs only when the order actually changes. The progress flag is cleared as soon
     * as loadData returns, which is before its launched reload finishes.
     */
    fun changeEpisodesOrder(newOrder: Int) {
        _podcastUpdateInProgress.value = true
        viewModelScope.launch {
            if (episodeOrder.paramValue != newOrder) {
                setEpisodeOrder(newOrder)
                _podcastWithEpisodes.value?.first?.data?.let {
                    // Reloads by id with no forced refresh, which also resets paging to page 1.
                    loadData(it.id, null)
                }
            }
            _podcastUpdateInProgress.value = false
        }
    }

    /**
     * Unfollowing takes two steps. The first call only emits a confirmation message containing the
     * title, and the UI must call again with confirmed = true. Following needs no confirmation.
     */
    fun toggleBookmark(confirmed: Boolean = false) {
        val podcastUIModel = _podcastWithEpisodes.value?.first?.data ?: return
        if (podcastUIModel.isBookmarked && !confirmed) {
            _showUnsubscribeConfirmationDialog.value = Event(
                context.getString(R.string.confirm_podcast_unsubscribe, podcastUIModel.title)
            )
            return
        }
        _podcastUpdateInProgress.value = true
        viewModelScope.launch {
            try {
                val newPodcast = withContext(dispatchersProvider.io) {
                    applyBookmarkToggle()
                }
                // Only a CONTENT result updates the pair. Any status other than CONTENT or ERROR
                // changes nothing except the progress flag.
                if (newPodcast?.status == ResourceStates.CONTENT) {
                    val updatedPodcast = newPodcast.mapData { PodcastUIModel.fromPodcast(it) }
                    _podcastWithEpisodes.value =
                        updatedPodcast to (_podcastWithEpisodes.value?.second ?: Resource.empty())
                    // The analytics event and the view event follow the bookmark state returned by
                    // the toggle, not the state before it. The title comes from the model captured
                    // before the call.
                    if (newPodcast.data?.hasBookmark == true) {
                        podcastHomeAnalytics.clickAddBookmark(podcastUIModel.title)
                        _viewEvents.emit(ViewEvent.PodcastFollowed)
                    } else {
                        podcastHomeAnalytics.clickRemoveBookmark(podcastUIModel.title)
                        _viewEvents.emit(ViewEvent.PodcastUnfollowed)
                    }
                } else if (newPodcast?.status == ResourceStates.ERROR) {
                    _errors.value = Event(context.getString(R.string.error_loading_content))
                }
            } catch (e: Exception) {
                _errors.value = Event(context.getString(R.string.error_loading_content))
            }
            _podcastUpdateInProgress.value = false
        }
    }

    fun toggleNotifications() {
        _podcastUpdateInProgress.value = true
        viewModelScope.launch {
            try {
                // In a CoroutineContext sum the right-hand element wins, so the io dispatcher
                // replaces any dispatcher in the injected context.
                val newPodcast = withContext(coroutineContext + dispatchersProvider.io) {
                    applyNotificationToggle()
                }
                // A null result leaves the pair unchanged. Unlike toggleBookmark, the status is
                // not checked before publishing.
                newPodcast?.let {
                    val updated = it.mapData { podcast -> PodcastUIModel.fromPodcast(podcast) }
                    _podcastWithEpisodes.value =
                        updated to (_podcastWithEpisodes.value?.second ?: Resource.empty())
                }
                _podcastUpdateInProgress.value = false
            } catch (e: Exception) {
                _errors.value = Event(context.getString(R.string.error_loading_content))
                _podcastUpdateInProgress.value = false
            }
        }
    }

    /**
     * Loads the next page of episodes and publishes it to the live data
     */
    fun loadMore() {
        _isLoading.value = true
        viewModelScope.launch {
            // Snapshot taken before the request, and new items are indexed from its size. With 50
            // episodes loaded and a page of 50 returned, the new items get indexes 50 to 99.
            val episodes: List<EpisodeUIModelWithIndex> = _podcastWithEpisodes.value?.second?.data.orEmpty()
            val loadNextEpisodes = withContext(coroutineContext + dispatchersProvider.io) {
                episodesRepository.getPodcastEpisodes(currentPodcastId, page, pageSize, orderBy = episodeOrder.paramValue)
                    .mapData { newEpisodes ->
                        episodes + newEpisodes.orEmpty().mapIndexed { position, episode ->
                            EpisodeUIModelWithIndex(EpisodeUIModel.fromEpisode(episode), episodes.size + position)
                        }
                    }
            }
            // A failed page leaves page unchanged, so the next call asks for the same page again.
            if (loadNextEpisodes.status == ResourceStates.CONTENT) {
                page++
            }
            _podcastWithEpisodes.value = (_podcastWithEpisodes.value?.first ?: Resource.empty()) to loadNextEpisodes
            _isLoading.value = false
        }
    }

    fun logScreenView() {
        episodeAnalytics.screenView("Podcast Home")
    }

    /**
     * The matching model's isSaved is changed in place, and then the same pair is reassigned so
     * observers are notified. If no episode matches the id, only that notification happens.
     */
    fun updateIsSavedModel(episodeUIModel: EpisodeUIModel, saved: Boolean) {
        val value = _podcastWithEpisodes.value
        value?.second?.data
            ?.find { it.episodeUIModel.id == episodeUIModel.id }
            ?.episodeUIModel
            ?.isSaved = saved
        _podcastWithEpisodes.value = value
    }

    fun premiumBannerViewAnalyticsEvent() {
        subscriptionAnalytics.eventPodcastPremiumPromoBannerView()
    }

    /**
     * The podcast and the episodes are mapped separately, so each keeps its own status.
     */
    private fun mapPodcastAndEpisodes(
        podcast: Resource<Podcast>,
        episodes: Resource<out List<Episode>>
    ): Pair<Resource<PodcastUIModel>, Resource<List<EpisodeUIModelWithIndex>>> =
        podcast.mapData { PodcastUIModel.fromPodcast(it) } to episodes.mapData { list ->
            mapEpisodesWithIndex(list)
        }

    /**
     * The change is applied before it completes. applyMarkAsPlayed runs in its own coroutine while
     * the list is updated at once, and the episodes are rewrapped as success whatever their
     * previous status was. The analytics call receives the size of the unfiltered list.
     */
    fun toggleMarkAsPlayed(
        episode: EpisodeModelCompose,
        index: Int
    ) {
        val toggledValue = episode.hasCompleted.not()
        viewModelScope.launch(coroutineContext) {
            applyMarkAsPlayed(toggledValue, episode)
        }
        _podcastWithEpisodes.value = _podcastWithEpisodes.value?.let { value ->
            value.first to Resource.success(
                value.second.data.orEmpty().map { (model, episodeIndex) ->
                    if (model.id == episode.id) {
                        EpisodeUIModelWithIndex(model.copy(hasCompleted = toggledValue), episodeIndex)
                    } else {
                        EpisodeUIModelWithIndex(model, episodeIndex)
                    }
                }
            )
        }
        episodeAnalytics.swipeMarkAsPlayed(
            toggledValue,
            _podcastWithEpisodes.value?.second?.data?.size ?: 0,
            index,
            episode,
            "Podcast Home"
        )
    }

    /**
     * Does nothing when no podcast is loaded. Otherwise it runs MarkPodcastPlayedState on io and
     * then forces a reload by id. The finally block clears the flag before that launched reload
     * finishes.
     */
    fun markAllEpisodesAs(played: Boolean) {
        viewModelScope.launch {
            try {
                _podcastUpdateInProgress.value = true
                _podcastWithEpisodes.value?.first?.data
                    ?.run {
                        withContext(dispatchersProvider.io) {
                            MarkPodcastPlayedState(played, this@run)
                        }
                        loadData(id, null, true)
                    }
            } catch (e: Exception) {
                _errors.value = Event(context.getString(R.string.error_loading_content))
            } finally {
                _podcastUpdateInProgress.value = false
            }
        }
    }

    /**
     * Reassigning the current value makes the podcastAndEpisodes map run again with the new flag.
     */
    fun setHidePlayedEpisodes(hide: Boolean) {
        _hidePlayedEpisodes.value = hide
        _podcastWithEpisodes.value = _podcastWithEpisodes.value
    }

    /**
     * Only the page counter is reset. The published pair and currentPodcastId are left as they
     * are.
     */
    fun reset() {
        page = 0
    }
}
