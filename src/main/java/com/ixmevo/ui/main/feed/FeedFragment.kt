/*
 * Shows a paged list of episodes under a horizontal row of filter pills, with swipe-to-refresh,
 * loading of more items when scrolled to the end, and a sort popup. FeedViewModel holds the list,
 * the selected filter and the sort modes; the fragment binds two RendererRecyclerViewAdapters to
 * it and sends pill, sort and episode clicks back into it. The activity-scoped player, download,
 * playlist and listening-progress view models are shared with other screens, and their updates
 * change single rows of the current feed in place instead of reloading it. onViewCreated wires
 * renderers and observers, applies any preselected tab from the arguments and only then calls
 * feedViewModel.initialize().
 */
package com.ixmevo.ui.main.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.binder.LoadMoreViewBinder
import com.google.android.material.snackbar.Snackbar
import com.ixmevo.R
import com.ixmevo.databinding.FragmentFeedBinding
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.events.Analytics
import com.ixmevo.performance.FirebasePerformanceTracker
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.EpisodeCellOnClickHandler
import com.ixmevo.ui.episode.EpisodeCellOnClickListener
import com.ixmevo.ui.episode.EpisodeDetailsBinderV2
import com.ixmevo.ui.episode.EpisodeDownloadState
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.episode.navigateToEpisodeDetails
import com.ixmevo.ui.listenToStates
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.player.PlayerStatesViewModel
import com.ixmevo.ui.player.PlayerViewModel
import com.ixmevo.utils.snackbarAction
import com.ixmevo.utils.styleIt
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedFragment : Fragment(R.layout.fragment_feed) {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws on the !! in the getter.
     */
    private var _binding: FragmentFeedBinding? = null

    private val binding get() = _binding!!

    /**
     * Scoped to this fragment, unlike the view models below, which are activity-scoped and
     * therefore share state with other screens.
     */
    private val feedViewModel: FeedViewModel by viewModel()

    private val playListViewModel: PlayListViewModel by activityViewModel()

    private val playerViewModel: PlayerViewModel by activityViewModel()

    private val downloadsViewModel: DownloadingViewModel by activityViewModel()

    private val listeningProgressViewModel: ListeningProgressViewModel by activityViewModel()

    private val analytics: Analytics by inject()

    private val playerStatesViewModel: PlayerStatesViewModel by activityViewModel()

    private val firebasePerformanceTracker: FirebasePerformanceTracker by inject()

    companion object {
        // The same name is passed to startTrace in onCreateView and stopTrace at the end of
        // onViewCreated, so the trace covers inflation plus all view setup.
        private const val PERFORMANCE_TRACE_NAME = "FeedFragment - onCreateView()"

        // Boolean argument keys read by preselectTab; if several are true, the first in the order
        // downloads, continue, unplayed, saved wins.
        const val preselectDownloadsTab = "preselectDownloadsTab"
        const val preselectContinueTab = "preselectContinueTab"
        const val preselectUnPlayedTab = "preselectUnPlayedTab"
        const val preselectSavedTab = "preselectSavedTab"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        firebasePerformanceTracker.startTrace(PERFORMANCE_TRACE_NAME)
        _binding = FragmentFeedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = feedViewModel.state
        val fragmentFeedSwipeRefresh = binding.fragmentFeedSwipeRefresh
        val statesBinding = StatesBinding.bind(binding.feedStates.root)

        // The empty view and its description apply only while the ALL or SAVED filter is selected;
        // the lambdas are evaluated when a state arrives, so they read the filter current at that
        // moment.
        listenToStates(
            lifecycleOwner = this,
            state = state,
            shouldShowEmptyView = {
                when (feedViewModel.selectedFilterType.value) {
                    FilterButtonType.ALL, FilterButtonType.SAVED -> true
                    else -> false
                }
            },
            onRetryAction = { feedViewModel.forceRefresh() },
            swipeRefreshView = fragmentFeedSwipeRefresh,
            binding = statesBinding,
            emptyDataTitle = { feedViewModel.emptyDataTitle },
            emptyDataDescription = {
                when (feedViewModel.selectedFilterType.value) {
                    FilterButtonType.ALL, FilterButtonType.SAVED -> getString(R.string.no_subscribed_podcasts_message)
                    else -> ""
                }
            },
        )

        val episodesAdapter = RendererRecyclerViewAdapter()
        val filterButtonsAdapter = RendererRecyclerViewAdapter()
        // Renderers must be registered before observeData can push items into the adapter.
        setupAdapter(episodesAdapter)
        val linearLayoutManager = LinearLayoutManager(context)
        observeData(episodesAdapter, filterButtonsAdapter)
        setupView(episodesAdapter, filterButtonsAdapter, linearLayoutManager)
        preselectTab()
        // Applies the player state already held by the view model to the current feed rows,
        // without waiting for an observer to deliver it.
        updatePlayPauseIcon(playerStatesViewModel.playerStates.value, episodesAdapter)
        // Runs after preselectTab, so the view model already has the preselected filter type when
        // it initializes.
        feedViewModel.initialize()
        firebasePerformanceTracker.stopTrace(PERFORMANCE_TRACE_NAME)
    }

    private fun preselectTab() {
        val selectedFilterButtonType: FilterButtonType = when {
            // Missing arguments or missing keys count as false, so with no arguments the ALL
            // filter is chosen.
            arguments?.getBoolean(preselectDownloadsTab, false) == true -> {
                FilterButtonType.DOWNLOADED
            }

            arguments?.getBoolean(preselectContinueTab, false) == true -> {
                FilterButtonType.CONTINUE_LISTENING
            }

            arguments?.getBoolean(preselectUnPlayedTab, false) == true -> {
                FilterButtonType.NEW
            }

            arguments?.getBoolean(preselectSavedTab, false) == true -> {
                // Only the SAVED case also scrolls the horizontal pill row, to adapter position 3,
                // before the filter is applied.
                binding.fragmentFeedFilterRecyclerView.scrollToPosition(3)
                FilterButtonType.SAVED
            }

            else -> FilterButtonType.ALL
        }
        feedViewModel.preselectFilterType(selectedFilterButtonType)
    }

    override fun onPause() {
        super.onPause()
        val layoutManager = binding.fragmentFeedRecyclerView.layoutManager
        // The layout manager's scroll state is kept in the view model, which outlives this view,
        // and setupView restores it the next time the view is created; a null layout manager
        // stores null.
        feedViewModel.save(layoutManager?.onSaveInstanceState())
    }

    private fun setupView(
        feedAdapter: RendererRecyclerViewAdapter,
        filterAdapter: RendererRecyclerViewAdapter,
        linearLayoutManager: LinearLayoutManager
    ) {
        (activity as AppCompatActivity).setSupportActionBar(binding.feedToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.fragmentFeedSwipeRefresh.styleIt(context)
        binding.fragmentFeedSwipeRefresh.setOnRefreshListener {
            feedViewModel.forceRefresh()
            // The spinner is hidden right away; from then on the isLoading observer in observeData
            // drives it.
            binding.fragmentFeedSwipeRefresh.isRefreshing = false
        }

        binding.fragmentFeedRecyclerView.layoutManager = linearLayoutManager
        // LinearLayoutManager keeps restored state pending until its next layout, so restoring
        // here still applies once items are set later.
        feedViewModel.viewState?.recyclerViewState?.let {
            linearLayoutManager.onRestoreInstanceState(it)
        }

        binding.fragmentFeedRecyclerView.adapter = feedAdapter
        // Loads the next page once the end of the feed is reached
        binding.fragmentFeedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = linearLayoutManager.itemCount
                val lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                // Fires only on downward scrolls with the last row visible: with 20 items and the
                // last visible position at 19, 19 + 1 >= 20 shows the load-more row and asks for
                // the next page. It fires again on each further scroll event while the end stays
                // visible.
                if (dy > 0 && lastVisibleItem + 1 >= totalItemCount) {
                    feedAdapter.showLoadMore()
                    feedViewModel.loadMore()
                }
            }
        })
        filterAdapter.registerRenderer(FilterButtonBinder(object : FilterButtonListener {
            override fun clicked(type: FilterButtonType) {
                // Stopping the fling first keeps a running scroll from overriding the jump to the
                // top of the list for the new filter.
                binding.fragmentFeedRecyclerView.stopScroll()
                linearLayoutManager.scrollToPosition(0)
                feedViewModel.loadDataForFilterType(type)
                feedViewModel.logPillClicked(type)
            }
        }))
        binding.fragmentFeedFilterRecyclerView.adapter = filterAdapter
        binding.fragmentFeedFilterRecyclerView.setHasFixedSize(true)
        binding.fragmentFeedFilterRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The popup depends on the current filter: DOWNLOADED gets the download-date or
        // release-date menu backed by sortMode; every other filter gets the saved-list menu backed
        // by sortModeSavedList. The icon is only visible for DOWNLOADED and SAVED.
        binding.toolbarSortIcon.setOnClickListener { view ->
            when (feedViewModel.selectedFilterType.value) {
                FilterButtonType.DOWNLOADED -> {
                    PopupMenu(view.context, view).apply {
                        menuInflater.inflate(R.menu.downloaded_sort_menu, menu)
                        // Checks the item matching the current sort mode, so the menu opens
                        // showing the active choice; the when covers every SortMode value.
                        menu.findItem(
                            when (feedViewModel.sortMode.value) {
                                SortMode.DOWNLOADED_DATE -> R.id.sortByDownloadDateMenu
                                SortMode.RELEASED_DATE -> R.id.sortByReleaseDateMenu
                            }
                        ).isChecked = true
                        setOnMenuItemClickListener {
                            // The menu is rebuilt on each tap, so the checked mark is recomputed
                            // from the view model next time; returning true consumes the click.
                            it.isChecked = true
                            when (it.itemId) {
                                R.id.sortByDownloadDateMenu -> {
                                    feedViewModel.setSortMode(SortMode.DOWNLOADED_DATE)
                                }

                                R.id.sortByReleaseDateMenu -> {
                                    feedViewModel.setSortMode(SortMode.RELEASED_DATE)
                                }

                            }
                            true
                        }
                        show()
                    }
                }

                else -> {
                    PopupMenu(view.context, view).apply {
                        menuInflater.inflate(R.menu.saved_list_sort_menu, menu)
                        menu.findItem(
                            when (feedViewModel.sortModeSavedList.value) {
                                SortModeSavedList.LATEST_ADDED -> R.id.sortByLatestAdded
                                SortModeSavedList.OLDEST_ADDED -> R.id.sortByOldestAdded
                                SortModeSavedList.LATEST_RELEASED -> R.id.sortByLatestReleased
                                SortModeSavedList.OLDEST_RELEASED -> R.id.sortByOldestReleased
                            }
                        ).isChecked = true
                        setOnMenuItemClickListener {
                            it.isChecked = true
                            when (it.itemId) {
                                R.id.sortByLatestAdded -> {
                                    feedViewModel.setSortModeSavedList(SortModeSavedList.LATEST_ADDED)
                                }

                                R.id.sortByLatestReleased -> {
                                    feedViewModel.setSortModeSavedList(SortModeSavedList.LATEST_RELEASED)
                                }

                                R.id.sortByOldestAdded -> {
                                    feedViewModel.setSortModeSavedList(SortModeSavedList.OLDEST_ADDED)
                                }

                                R.id.sortByOldestReleased -> {
                                    feedViewModel.setSortModeSavedList(SortModeSavedList.OLDEST_RELEASED)
                                }
                            }
                            true
                        }
                        show()
                    }
                }
            }
        }
    }


    private fun observeData(
        feedAdapter: RendererRecyclerViewAdapter,
        filterAdapter: RendererRecyclerViewAdapter
    ) {
        feedViewModel.feed.observe(
            viewLifecycleOwner,
            {
                // Replaces the whole adapter list with the latest value, including section headers
                // and episode rows.
                feedAdapter.setItems(it)
            })
        feedViewModel.navigateToHome.observe(viewLifecycleOwner, Observer {
            // Navigates only when the event's content is true and has not been handled yet, so a
            // re-delivered value does not navigate again.
            if (it.getContentIfNotHandled() == true) {
                findNavController().navigate(R.id.bottom_navigation_categories)
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed and binding stays valid inside it.
            feedViewModel.selectedFilterType.collect { filterType ->
                // Sorting is offered only for the downloaded and saved lists
                binding.toolbarSortIcon.isVisible =
                    filterType == FilterButtonType.DOWNLOADED || filterType == FilterButtonType.SAVED
            }
        }
        downloadsViewModel.downloads.observe(
            viewLifecycleOwner,
            {
                // Any change to the download list, whatever it contains, asks the feed view model
                // to discard removed downloads.
                feedViewModel.discardRemovedDownloads()
            })

        downloadsViewModel.downloadProgress.observe(
            viewLifecycleOwner,
            { downloadProgressInfo ->
                feedViewModel.feed.value?.forEachIndexed { position, viewModel ->
                    if (viewModel is EpisodeUIModel) {
                        // downloadProgressInfo is keyed by downloadId, and an episode absent from
                        // it counts as NotDownloaded. Only rows whose state actually differs are
                        // changed and redrawn; an episode still marked as downloading whose id has
                        // left the map becomes NotDownloaded and is refreshed.
                        if (viewModel.state != downloadProgressInfo[viewModel.downloadId]
                                ?: EpisodeDownloadState.NotDownloaded
                        ) {
                            viewModel.state = downloadProgressInfo[viewModel.downloadId]
                                ?: EpisodeDownloadState.NotDownloaded
                            // The model is passed as the change payload, so only that row is
                            // rebound, not the whole list.
                            feedAdapter.notifyItemChanged(position, viewModel)
                        }
                    }
                }

            })

        playerViewModel.currentPlaying.observe(
            viewLifecycleOwner,
            {
                // A new current episode changes which row shows as playing, so the icons are
                // recomputed with the latest player state.
                updatePlayPauseIcon(playerStatesViewModel.playerStates.value, feedAdapter)
            })

        playerStatesViewModel.playerStates.observe(viewLifecycleOwner,
            { updatePlayPauseIcon(it, feedAdapter) })

        listeningProgressViewModel.progressUpdates.observe(viewLifecycleOwner, {
            feedViewModel.feed.value?.forEachIndexed { position, viewModel ->
                if (viewModel is EpisodeUIModel) {
                    // Only rows for which updateProgressFromCache returns true are redrawn.
                    if (listeningProgressViewModel.updateProgressFromCache(viewModel)) {
                        feedAdapter.notifyItemChanged(position, viewModel)
                    }
                }
            }
        })

        feedViewModel.isLoading().observe(
            viewLifecycleOwner,
            {
                // The swipe-refresh spinner mirrors the view model's loading flag.
                binding.fragmentFeedSwipeRefresh.isRefreshing = it
            })

        feedViewModel.filterButtons.observe(
            viewLifecycleOwner,
            {
                filterAdapter.setItems(it)
            })
        viewLifecycleOwner.lifecycleScope.launch {
            playListViewModel.viewEvents.collect { event ->
                if (event is PlayListViewModel.ViewEvent.ShowMessage) {
                    Snackbar.make(binding.root, event.messageRes, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Only the Boolean half of playerState is read, as the playing flag; a null state counts as
     * not playing. The row of the current episode takes that flag, and any other episode still
     * marked playing is cleared. If episode 7 is current and paused while episode 3 still shows
     * playing, row 7 becomes false and row 3 is reset, each redrawn once.
     */
    private fun updatePlayPauseIcon(playerState: Pair<Int, Boolean>?, feedAdapter: RendererRecyclerViewAdapter) {
        feedViewModel.feed.value?.forEachIndexed { position, viewModel ->
            if (viewModel is EpisodeUIModel && viewModel.id == playerViewModel.currentPlaying.value?.id) {
                viewModel.isPlaying = playerState?.second == true
                feedAdapter.notifyItemChanged(position, viewModel)
            } else if (viewModel is EpisodeUIModel && viewModel.isPlaying) {
                viewModel.isPlaying = false
                feedAdapter.notifyItemChanged(position, viewModel)
            }
        }
    }

    private fun setupAdapter(adapter: RendererRecyclerViewAdapter) {
        // Renders the row that showLoadMore adds while the next page loads.
        adapter.registerRenderer(LoadMoreViewBinder(R.layout.load_more_row))
        adapter.registerRenderer(FeedSectionBinder())

        val onClickListener = object : EpisodeCellOnClickListener {
            override fun openEpisodeDetails(id: Long) {
                // Opens the details screen for the tapped episode id and passes a callback that
                // force-refreshes this feed.
                navigateToEpisodeDetails(
                    findNavController(),
                    bundleOf("episode_id" to id),
                    { feedViewModel.forceRefresh() }
                )
            }

        }

        val clickHandler = object : EpisodeCellOnClickHandler(playerViewModel, downloadsViewModel, playListViewModel) {
            override fun playEpisode(episode: EpisodeUIModel) {
                // Nothing is played while the feed has no value. The queue holds only the episode
                // rows, skipping section headers, in display order, or reversed when the SAVED
                // filter is active. Only the non-saved path sets the queue title.
                feedViewModel.feed.value?.let {
                    analytics.feedPlayEvent(episode.id)
                    feedViewModel.logPlayEvent(episode)
                    if (feedViewModel.selectedFilterType.value == FilterButtonType.SAVED) {
                        playerViewModel.initializePlayerAndPlay(
                            episode.id,
                            it.filterIsInstance<EpisodeUIModel>().asReversed(),
                            "Feed Home"
                        )
                    } else {
                        playerViewModel.setTitle(getString(R.string.playlist_automatic_queue_header_feed))
                        playerViewModel.initializePlayerAndPlay(
                            episode.id,
                            it.filterIsInstance<EpisodeUIModel>(),
                            "Feed Home"
                        )
                    }
                }
            }

            override fun pauseEpisode(episode: EpisodeUIModel) {
                // Keeps the default pause handling from the parent handler and adds the feed's own
                // log event.
                super.pauseEpisode(episode)
                feedViewModel.logPauseEvent(episode)
            }

            override fun saveListenLater(episode: EpisodeUIModel, screenName: String) {
                // On the SAVED list, tapping save on an episode that is already saved removes its
                // row at once, without a reload, and shows a snackbar. That snackbar gets two
                // callbacks, a force refresh and a call to playListViewModel.saveListenLater. In
                // every other case the parent handler does the saving.
                if (feedViewModel.selectedFilterType.value == FilterButtonType.SAVED && episode.isSaved) {
                    feedViewModel.removeItemFromFeedLocally(episode)
                    snackbarAction(
                        this@FeedFragment,
                        binding.root,
                        getString(R.string.removed_saved_list),
                        getString(R.string.undo),
                        { feedViewModel.forceRefresh() },
                        { playListViewModel.saveListenLater(episode, screenName) }
                    )
                } else {
                    super.saveListenLater(episode, screenName)
                }
            }
        }

        // The index lambda lets the binder ask the view model for an episode's position in the
        // feed, and screenName is passed to it along with analytics.
        adapter.registerRenderer(
            EpisodeDetailsBinderV2(
                onClickListener,
                clickHandler,
                R.layout.podcast_episode_cell_v2,
                false,
                analytics,
                { model: EpisodeUIModel -> feedViewModel.getIndexOfItem(model) },
                feedViewModel.screenName
            )
        )

    }
}
