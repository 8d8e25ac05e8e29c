/*
 * Shows the player's queue as a drag-sortable list with section headers, a loading row and
 * download status on each episode. onViewCreated sets up the toolbar, then builds one renderer
 * adapter with binders for headers, the loading indicator, the playing episode and episode cells.
 * It then wires two update paths into the shared items list. Whenever the player flows change,
 * renderPlayer rebuilds the whole list. Download updates only patch the state of episode rows
 * already in it. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.R
import com.ixmevo.databinding.FragmentQueueBinding
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facadeV2.ScreenViewAnalytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.dialog.DragDropItemTouchListener
import com.ixmevo.shared.ui.view.CustomRendererRV
import com.ixmevo.ui.common.EpisodeCellOnClickHandler
import com.ixmevo.ui.common.EpisodeCellOnClickListener
import com.ixmevo.ui.common.EpisodeDetailsBinder
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.navigateToEpisodeDetails
import com.ixmevo.ui.playList.InAppPlayerClickListener
import com.ixmevo.ui.playList.LoadingIndicatorHeaderBinder
import com.ixmevo.ui.playList.LoadingIndicatorModel
import com.ixmevo.ui.playList.PlayListViewModel
import com.ixmevo.ui.playList.PlayingEpisodeBinder
import com.ixmevo.ui.playList.PlaylistHeaderBinder
import com.ixmevo.ui.playList.PlaylistHeaderModel
import com.ixmevo.ui.player.PayloadDiffCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@NoTest
class QueueFragment : Fragment(R.layout.fragment_queue) {

    private var _binding: FragmentQueueBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView;
     * every caller here runs inside the view lifecycle.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CustomRendererRV

    /**
     * Holds a mix of PlaylistHeaderModel, EpisodeUIModel and LoadingIndicatorModel entries in
     * display order; list positions match adapter positions.
     */
    private val items = mutableListOf<ViewModel>()

    /**
     * Koin's viewModel() scopes this one to the fragment, while activityViewModel() below shares
     * player and download state with other screens of the same activity.
     */
    private val playListViewModel: PlayListViewModel by viewModel()
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val analytics: Analytics by inject()

    private val downloadingViewModel: DownloadingViewModel by activityViewModel()
    private val screenViewAnalytics: ScreenViewAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQueueBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a details screen reports the queue screen again.
        screenViewAnalytics.queueHome()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The cast throws if the fragment is hosted by an activity that is not an
            // AppCompatActivity.
            queueToolbar.setNavigationIcon(R.drawable.ic_chevron_left)
            (activity as AppCompatActivity).setSupportActionBar(queueToolbar)
            (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

            adapter = CustomRendererRV()
            adapter.setDiffCallback(PayloadDiffCallback())
            adapter.registerRenderer(PlaylistHeaderBinder())
            adapter.registerRenderer(LoadingIndicatorHeaderBinder())
            adapter.registerRenderer(PlayingEpisodeBinder(object : InAppPlayerClickListener {
                override fun openEpisodeDetails(episodeId: Long) {
                    navigateEpisodeDetails(episodeId)
                }

                override fun openPodcastDetails(podcastId: Long) {
                    navigatePodcastDetails(podcastId)
                }

                override fun closePlayer() {}
            })
            )

            // The drag callback gets this same items list, and the index lambda below reads it
            // too, so renderPlayer must clear and refill it in place rather than assign a new
            // list.
            val dragDropCallBack = DragDropItemTouchListener(
                items,
                adapter,
                playerViewModel
            )

            // The helper gets the same callback built above; drags it starts move entries in the
            // shared items list.
            val itemTouchHelper = ItemTouchHelper(dragDropCallBack)
            itemTouchHelper.attachToRecyclerView(queueRv)

            adapter.registerRenderer(
                EpisodeDetailsBinder(
                    object : EpisodeCellOnClickListener {
                        // Drags start from the cell's own control through startDrag rather than
                        // only by long press.
                        override fun dragStarted(viewHolder: ViewHolder) {
                            itemTouchHelper.startDrag(viewHolder)
                        }

                        override fun openEpisodeDetails(id: Long) {
                            navigateEpisodeDetails(id)
                        }
                    },
                    object : EpisodeCellOnClickHandler(
                        playerViewModel,
                        downloadingViewModel,
                        playListViewModel,
                    ) {
                        // Logs analytics before switching episodes, so the event is sent even if
                        // changeCurrentEpisode fails.
                        override fun playEpisode(episode: EpisodeUIModel) {
                            analytics.playlistPlayEvent(episode.id)
                            playerViewModel.changeCurrentEpisode(episode)
                        }
                    },
                    R.layout.bottom_sheet_episodes_list_cell,
                    true,
                    analytics,
                    { items.indexOf(it) },
                    "Queue Home",
                )
            )

            queueRv.adapter = adapter
            queueRv.layoutManager = LinearLayoutManager(requireContext())

            // Each emission walks the current items and skips headers and the loading row; an
            // episode whose downloadId is absent from the map is reset to NotDownloaded. For items
            // [header, A, B] with only A in the map, A gets its state at index 1 and B becomes
            // NotDownloaded at index 2. Each change is a payload notify, so rows rebind without a
            // full reload.
            downloadingViewModel.downloads
                .observe(viewLifecycleOwner) { downloads ->
                    items.forEachIndexed { i, data ->
                        if (data is EpisodeUIModel) {
                            val downloadState = downloads[data.downloadId]
                                ?: EpisodeDownloadState.NotDownloaded
                            data.state = downloadState

                            adapter.notifyItemChanged(i, data)
                        }
                    }
                }

            viewLifecycleOwner.lifecycleScope.launch {
                // combine waits until all four flows have emitted once, then re-runs on any
                // change; rendering happens inside the transform, so collect() needs no action.
                combine(
                    playerViewModel.currentPlaying,
                    playerViewModel.manualQueue,
                    playerViewModel.automaticQueue,
                    playerViewModel.queueLoading,
                ) { currentEpisode, manualQueue, automaticQueue, displayLoading ->
                    renderPlayer(currentEpisode, manualQueue, automaticQueue, displayLoading)
                }.collect()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun renderPlayer(
        currentEpisode: EpisodeUIModel?,
        manualQueue: List<EpisodeUIModel>?,
        automaticQueue: List<EpisodeUIModel>?,
        displayLoading: Boolean
    ) {
        // A null current episode skips rendering entirely, leaving the previous list and
        // empty-message visibility unchanged.
        currentEpisode?.let {
            // Null queues count as zero: manual empty, automatic null and no loading give 0, so
            // the message shows; while loading it stays hidden.
            binding.emptyQueueMessage.isVisible =
                (manualQueue?.size ?: 0) + (automaticQueue?.size ?: 0) == 0 && !displayLoading
            // Order is manual header and episodes, then automatic header and episodes, then
            // loading. Manual [A], automatic [B, C] and loading give [header, A, header, B, C,
            // loading], six entries. An empty queue adds no header.
            items.clear()
            if (manualQueue?.isNotEmpty() == true) {
                items.add(PlaylistHeaderModel(getString(R.string.playlist_manual_queue_header_title)))
                items.addAll(manualQueue)
            }
            if (automaticQueue?.isNotEmpty() == true) {
                items.add(PlaylistHeaderModel(playerViewModel.getTitle()))
                items.addAll(automaticQueue)
            }
            if(displayLoading)
                items.add(LoadingIndicatorModel)

            adapter.setItems(items)
        }
    }

    private fun navigatePodcastDetails(podcastId: Long) {
        // The podcast id travels under the "podcast_id" argument key.
        findNavController()
            .navigate(
                R.id.podcastDetailsFragment,
                bundleOf("podcast_id" to podcastId)
            )
    }

    private fun navigateEpisodeDetails(episodeId: Long) {
        // The episode id travels under the "episode_id" argument key.
        findNavController().navigateToEpisodeDetails(
            bundleOf(
                "episode_id" to episodeId
            )
        )
    }

}
