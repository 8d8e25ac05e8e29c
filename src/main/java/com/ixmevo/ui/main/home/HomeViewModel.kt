/*
 * Backs the home screen: it loads the home feed through GetHomeFeed, publishes it with a
 * loading/content/error state as StateFlows, and reloads whenever the global or home-only refresh
 * events fire. Follow toggles and episode changes do not refetch the feed. They write to the
 * repository, then rebuild the affected section from the current homeSections snapshot and publish
 * a new HomeFeedUi. One-off UI notifications such as followed or download started go out through
 * viewEvents. Navigation, sharing, dialogs, downloads and analytics are passed straight to their
 * collaborators.
 */
package com.ixmevo.ui.main.home

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.data.repositories.parseEntityEpisodes
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.home.GetHomeFeed
import com.ixmevo.shared.feature.home.HomeFeedItemUi
import com.ixmevo.shared.feature.home.HomeFeedSectionUi
import com.ixmevo.shared.feature.home.HomeFeedUi
import com.ixmevo.shared.feature.sharing.LinkSharing
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.IxmevoDestinations
import com.ixmevo.shared.ui.dialog.DialogSender
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.common.IxmevoDialogsMobile
import com.ixmevo.ui.downloads.DownloadingViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

/**
 * userInfoSession is a plain constructor parameter, not a property, because it is read only once
 * to expose isUserPremiumAsState.
 */
class HomeViewModel(
    userInfoSession: UserInfoSession,
    private val podcastRepository: PodcastRepository,
    private val episodesRepository: EpisodesRepository,
    private val playerProgressCache: Cache<Long, Long>,
    private val getHomeFeed: GetHomeFeed,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    private val dispatchersProvider: DispatchersProvider,
    private val analytics: SubscriptionAnalyticsLoggerFacade,
    private val navigator: Navigator,
    private val dialogSender: DialogSender,
    private val envoyAnalytics: EnvoyAnalyticsLoggerFacade,
    private val downloadingViewModel: DownloadingViewModel,
    private val linkSharing: LinkSharing,
) : ViewModel() {

    /**
     * Null means no feed has been loaded yet. Every section-patching method returns early while it
     * is null, and loadData uses it to decide whether to show LOADING.
     */
    private val _homeSections = MutableStateFlow<HomeFeedUi?>(null)
    val homeSections: StateFlow<HomeFeedUi?> = _homeSections.asStateFlow()

    /**
     * Starts as LOADING so the screen shows a loader before the first refresh event triggers
     * loadData.
     */
    private val _screenState = MutableStateFlow(ResourceStates.LOADING)
    val screenState: StateFlow<ResourceStates> = _screenState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector has received it.
     */
    private val _viewEvents = MutableSharedFlow<ViewEvent>()
    val viewEvents: SharedFlow<ViewEvent> = _viewEvents.asSharedFlow()

    val isUserPremiumAsState = userInfoSession.isUserPremiumState
    var currentEpisodeList: List<Long>? = null

    /**
     * Each subscription triggers a full reload per event. Because loadData launches its own
     * coroutine and returns at once, the collectors finish immediately.
     */
    init {
        viewModelScope.launch {
            globalContentRefreshEvent.event.collectLatest {
                loadData()
            }
        }
        viewModelScope.launch {
            globalContentRefreshEvent.eventHomeOnly.collect {
                loadData()
            }
        }
    }

    fun loadData() {
        // LOADING is shown only before the first successful load, so refreshes keep the old
        // sections on screen. A failed refresh still switches the state to ERROR.
        if (_homeSections.value == null) {
            _screenState.value = ResourceStates.LOADING
        }

        viewModelScope.launch {
            when (val result = getHomeFeed.execute(true)) {
                is GetHomeFeed.Result.Success -> {
                    // The whole feed is replaced, which discards any local follow or episode
                    // patches made since the last load.
                    _homeSections.value = result.homeFeedUi
                    _screenState.value = ResourceStates.CONTENT
                }

                is GetHomeFeed.Result.Error -> {
                    _screenState.value = ResourceStates.ERROR
                }
            }
        }
    }

    /**
     * Builds a playback queue from a single page of up to 50 of the podcast's episodes, fetched on
     * the IO dispatcher.
     */
    suspend fun getAutomaticQueueForEpisode(
        episode: EpisodeEntity,
        podcastId: Long
    ): List<EpisodeUIModel> {
        return withContext(dispatchersProvider.io) {
            try {
                val podcastEpisodeResponse =
                    episodesRepository.getPodcastEpisodes(
                        podcastId,
                        pageSize = 50
                    )

                // A null data payload becomes an empty list, which then falls through to the
                // single-episode fallback below.
                val episodes = podcastEpisodeResponse.data?.map {
                    EpisodeUIModel.fromEpisode(it)
                } ?: emptyList()

                // If the episode is in the fetched page, the whole page is the queue. For example,
                // if the podcast's page holds 50 episodes and the played one is not among them,
                // the queue is just that one episode, built from the entity with its cached
                // progress.
                if (episodes.any { it.id == episode.id }) {
                    episodes
                } else {
                    parseEntityEpisodes(
                        listOf(episode),
                        playerProgressCache
                    ).map {
                        EpisodeUIModel.fromEpisodeEntity(it)
                    }
                }
            } catch (ex: Exception) {

                ex.logThrowable("Discover")
                // Any failure here puts the entire screen into ERROR, not only the queue, and
                // callers receive an empty list.
                _screenState.value = ResourceStates.ERROR
                emptyList()
            }
        }
    }

    /**
     * Toggles podcast follow status for podcasts in ListOfHeroCards sections.
     * Handles database update, view event, and updates local flow state without full reload.
     */
    fun saveItemBookmark(heroItem: HomeFeedItemUi.HeroCard) {
        // Hero cards without a podcast id cannot be followed, so the call does nothing.
        val podcastId = heroItem.podcastId ?: return

        viewModelScope.launch {
            try {
                // Update database
                podcastRepository.bookmarkPodcast(
                    podcastId,
                    bookmark = !heroItem.hasPodcastBookmark
                )

                // Send view event
                if (heroItem.hasPodcastBookmark) {
                    _viewEvents.emit(ViewEvent.PodcastUnfollowed)
                } else {
                    _viewEvents.emit(ViewEvent.PodcastFollowed)
                }

                // Update local state: find the ListOfHeroCards containing this podcastId
                val currentSections = homeSections.value?.sections ?: return@launch
                // Only the first hero-card section containing the podcast is patched. Other
                // sections showing the same podcast keep their old follow flag until the next
                // reload.
                val listOfHeroCardsSection = currentSections
                    .filterIsInstance<HomeFeedSectionUi.ListOfHeroCards>()
                    .firstOrNull { section ->
                        section.heroCards?.any { it.podcastId == podcastId } == true
                    }

                if (listOfHeroCardsSection != null) {
                    val updatedHeroCards = listOfHeroCardsSection.heroCards?.map { card ->
                        if (card.podcastId == podcastId) {
                            // The new flag is the inverse of the tapped item's flag, not of each
                            // card's own flag.
                            card.copy(hasPodcastBookmark = !heroItem.hasPodcastBookmark)
                        } else {
                            card
                        }
                    }

                    val updatedSection = listOfHeroCardsSection.copy(
                        heroCards = updatedHeroCards
                    )

                    // The sections are re-read after the suspending repository call and emit,
                    // since a reload may have replaced them. If the old section is no longer
                    // present, indexOfFirst gives -1 and no section is replaced.
                    val latestSections = homeSections.value?.sections ?: return@launch
                    val sectionIndex = latestSections.indexOfFirst {
                        it == listOfHeroCardsSection
                    }
                    val updatedSections = latestSections.mapIndexed { index, section ->
                        if (index == sectionIndex) updatedSection else section
                    }
                    // The update lambda ignores its input and writes a feed built from the
                    // snapshot, so a change made between the read and this write is overwritten.
                    _homeSections.update { HomeFeedUi(updatedSections) }
                }
            } catch (ex: Exception) {
                // Failures are only logged. Neither the screen state nor the sections change, and
                // no view event is sent if the repository call threw.
                ex.logThrowable("Discover")
            }
        }
    }

    /**
     * Toggles podcast follow status for podcasts in HighlightCarousel items.
     * Handles database update, view event, and updates local flow state without full reload.
     */
    fun toggleFollowPodcast(podcastId: Long?, isPodcastFollowed: Boolean?) {
        // Both values are required, because the new follow state is derived by inverting
        // isPodcastFollowed.
        if (podcastId == null || isPodcastFollowed == null) return

        viewModelScope.launch {
            try {
                // Update database
                podcastRepository.bookmarkPodcast(
                    podcastId,
                    bookmark = !isPodcastFollowed
                )

                // Send view event
                if (isPodcastFollowed) {
                    _viewEvents.emit(ViewEvent.PodcastUnfollowed)
                } else {
                    _viewEvents.emit(ViewEvent.PodcastFollowed)
                }

                // Update local state: find the HighlightCarousel item containing this podcastId
                val carouselSection = homeSections.value?.sections
                    ?.filterIsInstance<HomeFeedSectionUi.HighlightCarousel>()
                    ?.firstOrNull { carousel ->
                        carousel.items.any { item ->
                            item.podcastId == podcastId
                        }
                    }

                // A podcast can appear both inside the carousel and as its own PodcastHighlight
                // section; both are located here so both flags flip together.
                val podcastHighlightSection = homeSections.value?.sections
                    ?.filterIsInstance<HomeFeedSectionUi.PodcastHighlight>()
                    ?.firstOrNull {
                        it.item.podcastId == podcastId
                    }

                val updatedCarouselSection = if (carouselSection != null) {
                    // Only PodcastHighlight items in the carousel are flipped. Other item kinds
                    // sharing the podcast id are kept as they are.
                    val updatedItems = carouselSection.items.map { item ->
                        if (item.podcastId == podcastId &&
                            item is HomeFeedItemUi.HighlightCarouselItem.PodcastHighlight
                        ) {
                            item.copy(isPodcastFollowed = !isPodcastFollowed)
                        } else {
                            item
                        }
                    }

                    carouselSection.copy(items = updatedItems)
                } else {
                    null
                }

                val currentSections = homeSections.value?.sections ?: return@launch

                // With no matching carousel, this compares against null and yields -1, so the
                // carousel pass below leaves every section in place.
                val sectionIndex = currentSections.indexOfFirst {
                    it == carouselSection
                }

                // Without an updated carousel every section is kept as it is
                val prepareFollowedCarouselChanged = currentSections.mapIndexed { index, section ->
                    if (index == sectionIndex && updatedCarouselSection != null) updatedCarouselSection else section
                }.filterNotNull()

                // The highlight is patched on top of the carousel pass. Both positions come from
                // currentSections, which the first mapIndexed keeps at the same length. For
                // example, with sections [Carousel, PodcastHighlight] and isPodcastFollowed false,
                // index 0 gets its matching items set to followed, then index 1 gets its item set
                // to followed.
                val prepareFollowedListItems = if (podcastHighlightSection != null) {
                    val updatedFollowedItem = podcastHighlightSection.copy(item = podcastHighlightSection.item.copy(isPodcastFollowed = !isPodcastFollowed))
                    val followedSectionPosition = currentSections.indexOf(podcastHighlightSection)
                    prepareFollowedCarouselChanged.mapIndexed { index, section ->
                        if (index == followedSectionPosition) updatedFollowedItem else section
                    }
                } else {
                    prepareFollowedCarouselChanged
                }

                // Publishes both patches in one write, so collectors never see the carousel
                // updated without the highlight.
                _homeSections.update { HomeFeedUi(prepareFollowedListItems) }
            } catch (ex: Exception) {
                ex.logThrowable("Discover")
            }
        }
    }

    fun toggleEpisodeDownload(episodeUIModel: EpisodeUIModel, isDownloaded: Boolean) {
        // The download toggle is delegated with a fixed source label. The event below relies on
        // the caller's isDownloaded, not on the outcome of the toggle.
        downloadingViewModel.toggleEpisodeDownload(episodeUIModel, "Home Screen")

        viewModelScope.launch {
            if (isDownloaded) {
                _viewEvents.emit(ViewEvent.DownloadRemoved)
            } else {
                _viewEvents.emit(ViewEvent.DownloadingEpisode)
            }
        }
    }

    fun navigateToPodcastDetails(podcastId: Long) {
        val destination = IxmevoDestinations.podcastDetails
        // The destination reads the podcast id under this key. ADD_IF_NOT_CURRENT leaves the back
        // stack as it is when that screen is already showing.
        val args = bundleOf(
            "podcast_id" to podcastId,
        )

        navigator.navigateTo(
            destination,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args,
        )
    }

    /**
     * The caller builds the bundle, so its keys must match what the library episodes screen
     * expects.
     */
    fun navigateToLibraryEpisodes(bundle: Bundle) {
        navigator.navigateTo(
            IxmevoDestinations.libraryEpisodes,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            bundle
        )
    }

    fun navigateToLibrary() {
        navigator.navigateTo(
            IxmevoDestinations.library,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            args = bundleOf()
        )
    }

    fun shareEpisode(episode: EpisodeUIModel) {
        // The detailed share analytics event needs the generated link, so it is logged from the
        // callback.
        linkSharing.shareEpisode(episode.id.toString()) { link ->
            envoyAnalytics.viewShareDetailsModel(
                episodeUIModel = episode,
                podcastId = episode.podcastId,
                podcastName = episode.podcastTitle,
                screenName = "Episode Home",
                shareLinkUrl = link,
                shareType = "Normal sharing",
            )
        }
        // This share event is logged right after the share request, independently of the link
        // callback.
        envoyAnalytics.shareEpisode(
            episodeUIModel = episode,
            podcastId = episode.podcastId,
            podcastName = episode.podcastTitle,
            screenName = "Episode Home"
        )
    }

    fun sharePodcast(podcastSlug: String) {
        // Podcast sharing passes an empty callback and logs no analytics.
        linkSharing.sharePodcast(podcastSlug) {}
    }

    fun openEnvoySharingModal(episode: EpisodeUIModel) {
        dialogSender.send(IxmevoDialogsMobile.envoySharingDialog(episode, "Episode Home"))
    }

    /**
     * Updates the given episode across the highlight carousel, episode highlight and podcast highlight sections.
     *
     * Dispatches to type-specific update functions for each section kind.
     *
     * Updates are performed via flow.update {} to ensure atomic state transitions.
     *
     * @param episodeUIModel The updated episode
     */
    fun updateAllHighlightItems(episodeUIModel: EpisodeUIModel) {
        // The three updates run in sequence. Each one re-reads homeSections.value, so later passes
        // build on the sections written by earlier ones.
        updateHighlightCarouselEpisode(episodeUIModel)
        updateEpisodeHighlightEpisode(episodeUIModel)
        updatePodcastHighlightEpisode(episodeUIModel)
    }

    /**
     * Updates the EpisodeHighlight section whose episode id matches.
     *
     * Replaces the entire EpisodeHighlight section with the updated one.
     *
     * @param episodeUIModel The updated episode
     */
    private fun updateEpisodeHighlightEpisode(episodeUIModel: EpisodeUIModel) {
        val currentSections = homeSections.value?.sections ?: return
        // Only the first EpisodeHighlight whose episode id matches is updated. Without such a
        // section the feed is left unchanged.
        val episodeHighlightSection = currentSections
            .filterIsInstance<HomeFeedSectionUi.EpisodeHighlight>()
            .firstOrNull { section ->
                section.item.episode.id == episodeUIModel.id
            } ?: return

        // indexOf uses equality, so if two sections were equal the first one would be replaced.
        val sectionIndex = currentSections.indexOf(episodeHighlightSection)
        val updatedSection = episodeHighlightSection.updateEpisodeInEpisodeHighlight(episodeUIModel)

        val updatedSections = currentSections.mapIndexed { index, section ->
            if (index == sectionIndex) updatedSection else section
        }

        _homeSections.update { HomeFeedUi(updatedSections) }
    }

    /**
     * Updates the PodcastHighlight section whose podcast id matches the episode's podcast.
     *
     * Replaces the entire PodcastHighlight section with the updated one.
     *
     * @param episodeUIModel The updated episode
     */
    private fun updatePodcastHighlightEpisode(episodeUIModel: EpisodeUIModel) {
        val currentSections = homeSections.value?.sections ?: return
        // The match is by podcast id, so any new episode of the same podcast is handed to that
        // section's update helper.
        val podcastHighlightSection = currentSections
            .filterIsInstance<HomeFeedSectionUi.PodcastHighlight>()
            .firstOrNull { section ->
                section.item.podcastId == episodeUIModel.podcastId
            } ?: return

        val sectionIndex = currentSections.indexOf(podcastHighlightSection)
        val updatedSection = podcastHighlightSection.updateEpisodeInPodcastHighlight(episodeUIModel)

        val updatedSections = currentSections.mapIndexed { index, section ->
            if (index == sectionIndex) updatedSection else section
        }

        _homeSections.update { HomeFeedUi(updatedSections) }
    }

    /**
     * Updates the first HighlightCarousel section.
     *
     * Replaces that section with the result of updateEpisodeInCarousel().
     *
     * @param episodeModel The updated episode
     */
    private fun updateHighlightCarouselEpisode(episodeModel: EpisodeUIModel) {
        val currentSections = homeSections.value?.sections ?: return
        // The first carousel is always rebuilt, whether or not it contains the episode.
        // updateEpisodeInCarousel decides which items change.
        val sectionIndex = currentSections.indexOfFirst { it is HomeFeedSectionUi.HighlightCarousel }
        if (sectionIndex == -1) return

        // The index check already guarantees the type; the cast only narrows it so the extension
        // function can be called.
        val section = currentSections[sectionIndex] as? HomeFeedSectionUi.HighlightCarousel
            ?: return

        val updatedSection = section.updateEpisodeInCarousel(episodeModel)
        val updatedSections = currentSections.mapIndexed { index, s ->
            if (index == sectionIndex) updatedSection else s
        }

        _homeSections.update { HomeFeedUi(updatedSections) }
    }

    fun premiumBannerViewAnalyticsEvent(bannerIndex: Int) {
        // The banner position is forwarded unchanged as the analytics parameter.
        analytics.eventHomePremiumPromoBannerView(bannerIndex)
    }

    fun navigateToEpisodeDetails(episodeId: Long) {
        navigator.navigateTo(
            IxmevoDestinations.episodeDetails,
            Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT,
            bundleOf("episode_id" to episodeId, "from_home_screen" to true),
        )
    }

    /**
     * One-off notifications for the UI, delivered through viewEvents rather than stored as state,
     * so they are not replayed to late collectors.
     */
    sealed interface ViewEvent {
        object PodcastFollowed : ViewEvent
        object PodcastUnfollowed : ViewEvent
        object EpisodeMarkedAsUnplayed : ViewEvent
        object EpisodeMarkedAsPlayed : ViewEvent
        object DownloadingEpisode : ViewEvent
        object DownloadRemoved : ViewEvent
    }
}
