/*
 * Shows one podcast as a single RecyclerView list: a header cell built from a PodcastUIModel, then
 * one Compose cell per episode, plus a load-more row. PodcastDetailsViewModel owns the data: the
 * fragment reads the id or slug from its arguments, asks for the first load, and rebuilds the
 * whole adapter list each time podcastAndEpisodes changes. Scrolling to the end requests the next
 * page unless a load is already running. Follow, notification, order and played-state actions go
 * to the view model, while playing, saving and downloading go to activity-scoped view models
 * shared with other screens.
 */
package com.ixmevo.ui.podcast

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.github.vivchar.rendererrecyclerviewadapter.binder.LoadMoreViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder
import com.ixmevo.R
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.PodcastUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.ui.snackbar.showSnackbar
import com.ixmevo.shared.utils.isLastItemVisible
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.MarkAsPlayedEpisodeCell
import com.ixmevo.ui.episode.navigateToEpisodeDetails
import com.ixmevo.ui.listenToStates
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.playList.SavedPodcastEpisodesOrder
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The podcast page (podcastDetailsFragment): the podcast's header, then its episodes in the saved
 * order, a page more each time the list is scrolled to its end. Opened with "podcast_id" or
 * "podcast_slug".
 */
class PodcastDetailsFragment : Fragment(R.layout.fragment_podcast_details) {

    /**
     * Only this view model belongs to the fragment; the other three are shared with the activity,
     * so player, save list and download state continue across screens.
     */
    private val podcastDetailsViewModel: PodcastDetailsViewModel by viewModel()
    private val playListViewModel: PlayListViewModel by activityViewModel()
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val downloadingViewModel: DownloadingViewModel by activityViewModel()

    /**
     * -1 means no id was passed; loadData receives both values and has to cope with either one
     * missing.
     */
    private var podcastId = -1L
    private var podcastSlug: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both arguments are read again on every view creation, so a recreated view loads the same
        // podcast.
        podcastId = arguments?.getLong("podcast_id", -1L) ?: -1L
        podcastSlug = arguments?.getString("podcast_slug")

        val toolbar = ViewCompat.requireViewById<Toolbar>(view, R.id.podcast_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // The menu is built once here and rebuilt after each data update and each menu click, so
        // its labels follow the view model's current settings.
        setUpMenu(toolbar)

        // Renderers are chosen by the item's class: PodcastUIModel items get the header layout and
        // EpisodeUIModelWithIndex items get a ComposeView cell.
        val adapter = RendererRecyclerViewAdapter()
        adapter.registerRenderer(
            ViewBinder(R.layout.podcast_details_cell, PodcastUIModel::class.java) { model, finder, _ ->
                bindPodcast(model, finder)
            }
        )
        // The episode layout's root view is used as the ComposeView that bindEpisode fills.
        adapter.registerRenderer(
            ViewBinder(R.layout.compose_episode_cell, EpisodeUIModelWithIndex::class.java) { model, finder, _ ->
                bindEpisode(model, finder.getRootView())
            }
        )
        adapter.registerRenderer(LoadMoreViewBinder(R.layout.load_more_row))

        val recyclerView = ViewCompat.requireViewById<RecyclerView>(view, R.id.podcast_details_recycler_view)
        val manager = LinearLayoutManager(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // isLoading is true only while a request runs; null and false both allow a new page.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // One page at a time: no new request while one is loading.
                if (manager.isLastItemVisible(dy) && podcastDetailsViewModel.isLoading.value != true) {
                    // The load-more row is shown before the request starts, so the user sees
                    // progress at once.
                    adapter.showLoadMore()
                    podcastDetailsViewModel.loadMore()
                }
            }
        })

        // Loading, error and content states switch between the states layout and the recycler
        // view; a retry calls loadData with true as its third argument, which the first load
        // leaves out.
        listenToStates(
            podcastDetailsViewModel.state,
            navigateToCategoriesVisible = { false },
            refreshData = { podcastDetailsViewModel.loadData(podcastId, podcastSlug, true) },
            contentView = recyclerView,
            binding = StatesBinding.bind(ViewCompat.requireViewById<View>(view, R.id.podcast_details_states))
        )

        // The list is rebuilt from scratch each time: the podcast header first when present, then
        // the episodes, or an empty list when neither has data; the full notifyDataSetChanged also
        // removes the load-more row.
        podcastDetailsViewModel.podcastAndEpisodes.observe(viewLifecycleOwner) { pair ->
            val items = mutableListOf<ViewModel>()
            pair?.first?.data?.let { items += it }
            items += pair?.second?.data.orEmpty()
            adapter.setItems(items)
            adapter.notifyDataSetChanged()
            // A data update can follow a change of order or played filter, so the menu labels are
            // refreshed here as well.
            setUpMenu(toolbar)
        }
        // Errors are one-shot events, so a message already shown is not shown again after the view
        // is recreated.
        podcastDetailsViewModel.errors.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
        // A podcast reported as missing shows an error toast and leaves the screen, and the event
        // is consumed so it does not fire again on return.
        podcastDetailsViewModel.podcastDoesNotExist.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() == true) {
                Toast.makeText(requireContext(), R.string.error_loading_content, Toast.LENGTH_SHORT).show()
                findNavController().navigateUp()
            }
        }
        // Unfollowing needs confirmation: only the positive button calls toggleBookmark again,
        // with confirmed set to true, and cancel does nothing.
        podcastDetailsViewModel.showUnsubscribeConfirmationDialog.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { message ->
                AlertDialog.Builder(requireContext())
                    .setMessage(message)
                    .setPositiveButton(R.string.un_bookmark_button_text) { _, _ ->
                        podcastDetailsViewModel.toggleBookmark(confirmed = true)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
        // Collection is tied to the view's lifecycle scope, so events emitted while there is no
        // view are not shown by this collector.
        viewLifecycleOwner.lifecycleScope.launch {
            podcastDetailsViewModel.viewEvents.collect { event ->
                val text = when (event) {
                    // Any event other than PodcastFollowed shows the unfollowed text.
                    PodcastDetailsViewModel.ViewEvent.PodcastFollowed -> R.string.podcast_followed
                    else -> R.string.podcast_unfollowed
                }
                showSnackbar(view, getString(text))
            }
        }

        // The first load is called without the third argument, unlike the retry path.
        podcastDetailsViewModel.logScreenView()
        podcastDetailsViewModel.loadData(podcastId, podcastSlug)
    }

    /** Episode order, hiding played episodes and marking the whole podcast, in the toolbar's menu. */
    private fun setUpMenu(toolbar: Toolbar) {
        // The order and the hide-played flag are read once per build, so the click handler below
        // acts on the values the labels were built from.
        val viewModel = podcastDetailsViewModel
        val newestFirst = viewModel.episodeOrder == SavedPodcastEpisodesOrder.OrderBy.NewestOldest
        // Clearing first keeps repeated calls from stacking duplicate items.
        toolbar.menu.clear()
        // The order item offers the opposite of the current order: while newest-first it reads
        // "sort by oldest".
        toolbar.menu.add(0, R.id.podcast_menu_order, 0,
            if (newestFirst) R.string.sort_by_oldest_released else R.string.sort_by_latest_released)
        toolbar.menu.add(0, R.id.podcast_menu_hide_played, 1,
            if (viewModel.hidePlayedEpisodes.value) R.string.show_played_episodes else R.string.hide_played_episodes)
        toolbar.menu.add(0, R.id.podcast_menu_mark_played, 2, R.string.mark_as_played)
        toolbar.menu.add(0, R.id.podcast_menu_mark_unplayed, 3, R.string.swipe_action_unplay)
        // Setting the listener again replaces the previous one, so only the newest closure and its
        // newestFirst value stay active.
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                // Asks for the opposite order by its parameter value, matching what the label
                // offered.
                R.id.podcast_menu_order -> viewModel.changeEpisodesOrder(
                    if (newestFirst) SavedPodcastEpisodesOrder.OrderBy.OldestNewest.paramValue
                    else SavedPodcastEpisodesOrder.OrderBy.NewestOldest.paramValue
                )
                R.id.podcast_menu_hide_played -> viewModel.setHidePlayedEpisodes(!viewModel.hidePlayedEpisodes.value)
                R.id.podcast_menu_mark_played -> viewModel.markAllEpisodesAs(true)
                R.id.podcast_menu_mark_unplayed -> viewModel.markAllEpisodesAs(false)
            }
            // The menu is rebuilt right after the call, so the new labels depend on the view model
            // having updated its order or flag by then; otherwise the next data update rebuilds it
            // again.
            setUpMenu(toolbar)
            // Returning true marks every menu click as handled, including ids not listed above.
            true
        }
    }

    private fun bindPodcast(podcast: PodcastUIModel, finder: ViewFinder) {
        finder.setText(R.id.podcast_title, podcast.title)
        finder.setText(R.id.podcast_authors, podcast.authorName)
        finder.setText(R.id.podcast_description, podcast.description)
        podcast.imageUrl.loadInto(finder.find(R.id.podcast_image))
        finder.setVisibility(R.id.podcast_premium_tag, if (podcast.isPremium) View.VISIBLE else View.GONE)
        // The button names the action it will take: unfollow while followed, follow otherwise.
        finder.setText(
            R.id.podcast_bookmark,
            getString(if (podcast.isBookmarked) R.string.un_bookmark_button_text else R.string.bookmark_button_text)
        )
        finder.setOnClickListener(R.id.podcast_bookmark) { podcastDetailsViewModel.toggleBookmark() }
        // Notifications can be chosen for a followed podcast only.
        finder.setVisibility(
            R.id.podcast_notification_settings_on,
            if (podcast.isBookmarked && podcast.getNotifications) View.VISIBLE else View.GONE
        )
        // At most one of the two notification icons is visible, and neither is visible while the
        // podcast is not followed.
        finder.setVisibility(
            R.id.podcast_notification_settings_off,
            if (podcast.isBookmarked && !podcast.getNotifications) View.VISIBLE else View.GONE
        )
        finder.find<ImageView>(R.id.podcast_notification_settings_on).setImageResource(R.drawable.ic_ixmevo_notification)
        // The off icon is the same drawable drawn at 40% opacity; both icons call the same toggle.
        finder.find<ImageView>(R.id.podcast_notification_settings_off).apply {
            setImageResource(R.drawable.ic_ixmevo_notification)
            alpha = 0.4f
        }
        finder.setOnClickListener(R.id.podcast_notification_settings_on) { podcastDetailsViewModel.toggleNotifications() }
        finder.setOnClickListener(R.id.podcast_notification_settings_off) { podcastDetailsViewModel.toggleNotifications() }
        // Plays the first episode of the list currently loaded, in the chosen order and filter;
        // with no episodes loaded the tap does nothing.
        finder.setOnClickListener(R.id.podcast_play_button) {
            podcastDetailsViewModel.podcastAndEpisodes.value?.second?.data?.firstOrNull()?.let {
                playerViewModel.initializePlayerAndPlay(it.episodeUIModel, SCREEN_NAME)
            }
        }
    }

    /**
     * setContent replaces the cell's composition each time the holder is bound, so a recycled
     * ComposeView shows the new episode.
     */
    private fun bindEpisode(model: EpisodeUIModelWithIndex, view: ComposeView) {
        view.setContent {
            MarkAsPlayedEpisodeCell(
                episode = EpisodeModelCompose.fromEpisodeUIModel(model.episodeUIModel),
                index = model.index,
                onClick = { findNavController().navigateToEpisodeDetails(bundleOf("episode_id" to it.id)) },
                onEpisodePlayClick = { playerViewModel.initializePlayerAndPlay(it, SCREEN_NAME) },
                onSaveClick = ::toggleSaved,
                onMarkAsPlayed = { podcastDetailsViewModel.toggleMarkAsPlayed(it, model.index) },
                onDownloadClick = { episode, state ->
                    if (state != EpisodeDownloadState.Downloaded && state !is EpisodeDownloadState.Downloading) {
                        downloadingViewModel.toggleEpisodeDownload(episode, SCREEN_NAME)
                    } else {
                        downloadingViewModel.showRemoveConfirmationDialog(episode)
                    }
                }
            )
        }
    }

    /**
     * isSaved is read before the request, so the list model is flipped to the opposite value at
     * once, without waiting for the save list to confirm.
     */
    private fun toggleSaved(episode: EpisodeUIModel) {
        val saved = episode.isSaved
        if (saved) playListViewModel.removeFromSaveList(episode, SCREEN_NAME)
        else playListViewModel.saveToSaveList(episode, SCREEN_NAME)
        podcastDetailsViewModel.updateIsSavedModel(episode, !saved)
    }

    companion object {
        /**
         * Passed as the screen name to every player, save-list and download call from this screen.
         */
        private const val SCREEN_NAME = "Podcast Home"
    }
}
