/*
 * Shows the downloaded episodes in a pull-to-refresh list and keeps each row's download state and
 * listening progress up to date. onViewCreated binds the layout and sets up a renderer adapter
 * whose click handler plays episodes or marks them played. It then observes the fragment's
 * downloads view model for episodes, loading, errors and refresh events, plus activity-scoped
 * download and progress updates. Each row update goes through the shared listModels list, which
 * refreshData refills, so the row observers patch items by their index in it. Episodes load at the
 * end of onViewCreated and again on each swipe or refresh event.
 */
package com.ixmevo.ui.offline

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.R
import com.ixmevo.databinding.FragmentDownloadsBinding
import com.ixmevo.events.Analytics
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.EpisodeCellOnClickHandler
import com.ixmevo.ui.episode.EpisodeCellOnClickListener
import com.ixmevo.ui.episode.EpisodeDetailsBinder
import com.ixmevo.ui.episode.EpisodeDownloadState
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.episode.navigateToEpisodeDetails
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.player.PlayerViewModel
import com.ixmevo.utils.showShortToast
import com.ixmevo.utils.styleIt
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadsFragment : Fragment(R.layout.fragment_downloads) {

    private var _binding: FragmentDownloadsBinding? = null
    /**
     * Throws if read before onViewCreated sets _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    private val playListViewModel: PlayListViewModel by viewModel()
    private val downloadsViewModel: DownloadsViewModel by viewModel()
    /**
     * Activity-scoped, so this and the next two are shared across the activity, while the two
     * above live only with this fragment.
     */
    private val downloadingViewModel: DownloadingViewModel by activityViewModel()
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val listeningProgressViewModel: ListeningProgressViewModel by activityViewModel()

    /**
     * Holds the rows given to the adapter; observers change items in it and notify the adapter by
     * the same index.
     */
    private val listModels: MutableList<ViewModel> = mutableListOf()
    private val analytics: Analytics by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentDownloadsBinding.bind(view)

        binding.downloadsToolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        (activity as AppCompatActivity).setSupportActionBar(binding.downloadsToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        val adapter = RendererRecyclerViewAdapter()

        val onClickListener = object : EpisodeCellOnClickListener {
            override fun openEpisodeDetails(episodeId: Long) {
                findNavController().navigateToEpisodeDetails(
                    bundleOf("episode_id" to episodeId)
                )
            }
        }
        val onClickHandler = object : EpisodeCellOnClickHandler(playerViewModel, downloadingViewModel, playListViewModel) {
            override fun playEpisode(episode: EpisodeUIModel) {
                // Playback starts only when refreshEvent holds a value; if it is null the tap does
                // nothing, not even the analytics event. The value goes to initializePlayerAndPlay
                // along with the episode id.
                downloadsViewModel.refreshEvent.value?.let {
                    analytics.downloadsPlayEvent(episode.id)
                    playerViewModel.setTitle(getString(R.string.playlist_automatic_queue_header_downloads_title))
                    playerViewModel.initializePlayerAndPlay(episode.id, it, "Feed Home")
                }
            }

            override fun markAsPlayed(episode: EpisodeUIModel) {
                // Runs the shared handler's behaviour first, then lets the downloads view model
                // update its own data.
                super.markAsPlayed(episode)
                downloadsViewModel.markAsPlayed(episode)
            }
        }
        adapter.registerRenderer(
            EpisodeDetailsBinder(
                listener = onClickListener,
                onClickHandler = onClickHandler,
                layoutId = R.layout.podcast_episode_cell,
                analytics = analytics,
                getEpisodeIndex = { downloadsViewModel.getIndexOfItem(it) },
                location = "Downloads Home"
            )
        )

        downloadingViewModel.downloads.observe(viewLifecycleOwner) {
            listModels.forEachIndexed { index, viewModel ->
                if (viewModel is EpisodeUIModel) {
                    // An episode missing from the downloads map counts as NotDownloaded and is
                    // removed from local storage, but its row stays in the list with that state
                    // until the next refresh.
                    val state = it[viewModel.downloadId] ?: EpisodeDownloadState.NotDownloaded
                    if(state == EpisodeDownloadState.NotDownloaded) {
                        downloadingViewModel.removeEpisodeFromLocalStorage(viewModel)
                    }
                    viewModel.state = state
                    // Each episode row is rebound on every downloads emission, whether or not its
                    // state changed.
                    adapter.notifyItemChanged(index)
                }

            }
        }

        listeningProgressViewModel.progressUpdates.observe(viewLifecycleOwner){
            listModels.forEachIndexed { index, viewModel ->
                if (viewModel is EpisodeUIModel) {
                    // Only rows whose progress the cache actually changed are rebound.
                    if (listeningProgressViewModel.updateProgressFromCache(viewModel))
                        adapter.notifyItemChanged(index)
                }
            }
        }

        downloadsViewModel.episodes.observe(viewLifecycleOwner) {
            when {
                // A null or empty result shows the empty message and still clears the adapter's
                // rows.
                it.isNullOrEmpty() -> {
                    binding.fragmentOfflineEmptyMessage.visibility = View.VISIBLE
                    refreshData(adapter, emptyList())
                }
                else -> {
                    binding.fragmentOfflineEmptyMessage.visibility = View.GONE
                    refreshData(adapter, it)
                }
            }
        }
        downloadsViewModel.isLoading.observe(viewLifecycleOwner) {
            binding.fragmentOfflineEpisodesSwipeRefresh.isRefreshing = it
        }
        downloadsViewModel.errors.observe(viewLifecycleOwner) {
            // A toast appears only while the event content is unhandled, and not at all if the
            // fragment has no context.
            it.getContentIfNotHandled()?.let {
                context?.showShortToast(it)
            }
        }
        downloadsViewModel.refreshEvent.observe(viewLifecycleOwner) {
            downloadsViewModel.getOfflineEpisodes()
        }

        binding.fragmentOfflineEpisodesSwipeRefresh.styleIt(context)
        binding.fragmentOfflineEpisodesSwipeRefresh.setOnRefreshListener {
            downloadsViewModel.getOfflineEpisodes()
        }

        binding.fragmentOfflineEpisodesRecyclerView.adapter = adapter
        binding.fragmentOfflineEpisodesRecyclerView.layoutManager =
            LinearLayoutManager(context)
        val animator = binding.fragmentOfflineEpisodesRecyclerView.itemAnimator as SimpleItemAnimator
        // Turns off the change cross-fade for the frequent notifyItemChanged calls made by the
        // observers above.
        animator.supportsChangeAnimations = false

        // First load; later loads come from swipe refresh and refreshEvent.
        downloadsViewModel.getOfflineEpisodes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view is gone but the fragment may live on, so the binding is dropped.
        _binding = null
    }

    /**
     * Clears and refills the same listModels so the observers' indices match the rows given to
     * setItems; a null list leaves it empty.
     */
    fun refreshData(adapter: RendererRecyclerViewAdapter, episodes: List<ViewModel>?) {
        listModels.clear()
        episodes?.also { listModels.addAll(it) }
        adapter.setItems(listModels)

        // Rebinds every row, since the new list may differ anywhere.
        adapter.notifyDataSetChanged()
    }
}
