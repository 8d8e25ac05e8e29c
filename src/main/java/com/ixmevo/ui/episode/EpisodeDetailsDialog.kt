/*
 * Shows one episode in a bottom sheet as a single RecyclerView cell, with actions that call the
 * player, save-list, download and mark-as-played code. The episode id comes from the fragment
 * arguments. onViewCreated registers the cell renderer, binds the load states to the list and then
 * asks EpisodeDetailsViewModel to load, and each emitted episode replaces the adapter's items. The
 * cell reads its flags off the EpisodeUIModel when it is bound, so every action that changes what
 * it shows calls notifyDataSetChanged to redraw it.
 */
package com.ixmevo.ui.episode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixmevo.R
import com.ixmevo.databinding.FragmentEpisodeDetailsModalBinding
import com.ixmevo.databinding.FragmentEpisodeDetailsModalCellBinding
import com.ixmevo.databinding.StatesBinding
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.sharing.LinkSharing
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.utils.loadInto
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.listenToStates
import com.ixmevo.ui.playList.PlayListViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The episode page (episodeDetailsDialog), a bottom sheet opened with "episode_id": the episode
 * with play, save, queue, download, mark as played and share.
 */
class EpisodeDetailsDialog : BottomSheetDialogFragment() {

    private var _binding: FragmentEpisodeDetailsModalBinding? = null
    /**
     * Non-null access that throws when read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private val episodeDetailsViewModel: EpisodeDetailsViewModel by viewModel()
    private val playListViewModel: PlayListViewModel by activityViewModel()
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val downloadingViewModel: DownloadingViewModel by activityViewModel()
    private val markAsPlayedManager: MarkAsPlayedManager by inject()
    private val linkSharing: LinkSharing by inject()

    /**
     * One adapter per fragment instance, shared by the list and by the click handlers that redraw
     * it.
     */
    private val adapter = RendererRecyclerViewAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEpisodeDetailsModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or with no "episode_id" key, the id is -1, and that value is still
        // passed to loadEpisode.
        val episodeId = arguments?.getLong("episode_id", -1L) ?: -1L

        adapter.registerRenderer(
            ViewBinder(R.layout.fragment_episode_details_modal_cell, EpisodeUIModel::class.java) { model, finder, _ ->
                bindEpisode(model, FragmentEpisodeDetailsModalCellBinding.bind(finder.getRootView()))
            }
        )
        binding.fragmentEpisodeDetailsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.fragmentEpisodeDetailsRecyclerView.adapter = adapter

        // The retry action passes true as the second argument, unlike the initial load at the end
        // of this method.
        listenToStates(
            episodeDetailsViewModel.state,
            navigateToCategoriesVisible = { false },
            refreshData = { episodeDetailsViewModel.loadEpisode(episodeId, true) },
            contentView = binding.fragmentEpisodeDetailsRecyclerView,
            binding = StatesBinding.bind(binding.episodeDetailsStates.root)
        )
        // A null episode empties the list, because listOfNotNull yields an empty list. Otherwise
        // the single cell is replaced and the whole list is redrawn.
        episodeDetailsViewModel.episode.observe(viewLifecycleOwner) { episode ->
            adapter.setItems(listOfNotNull(episode))
            adapter.notifyDataSetChanged()
        }
        // The saved flag is set on the episode itself, so the cell is drawn again.
        viewLifecycleOwner.lifecycleScope.launch {
            // The content of each event is ignored; any view event redraws the list. Collection
            // ends with the view lifecycle scope.
            playListViewModel.viewEvents.collect { adapter.notifyDataSetChanged() }
        }

        episodeDetailsViewModel.logScreenView()
        episodeDetailsViewModel.loadEpisode(episodeId)
    }

    private fun bindEpisode(episode: EpisodeUIModel, cell: FragmentEpisodeDetailsModalCellBinding) = with(cell) {
        episode.imageUrl.loadInto(fragmentEpisodeDetailsImage)
        fragmentEpisodeDetailsPodcastTitle.text = episode.podcastTitle
        fragmentEpisodeDetailsTitle.text = episode.title
        fragmentEpisodeDetailsDate.text = episode.dateFormatted
        fragmentEpisodeDetailsDuration.text = episode.durationPretty
        fragmentEpisodeDetailsDescription.text = episode.description
        premiumTag.visibility = if (episode.isPremium) View.VISIBLE else View.GONE

        // Exactly one of play and pause is visible, chosen by isPlaying. The value is read at bind
        // time, so the buttons change only when the cell is rebound.
        fragmentEpisodeDetailsPlayButton.visibility = if (episode.isPlaying) View.GONE else View.VISIBLE
        fragmentEpisodeDetailsPauseButton.visibility = if (episode.isPlaying) View.VISIBLE else View.GONE
        fragmentEpisodeDetailsPlayButton.setOnClickListener {
            playerViewModel.initializePlayerAndPlay(episode, SCREEN_NAME)
        }
        fragmentEpisodeDetailsPauseButton.setOnClickListener { playerViewModel.pause() }

        saveIcon.setImageResource(if (episode.isSaved) R.drawable.save_active_24x24 else R.drawable.save_default_24x24)
        saveListenLater.setText(if (episode.isSaved) R.string.saved else R.string.save)
        saveWrapper.setOnClickListener {
            // Chooses remove or save from the isSaved value captured when the cell was bound. The
            // list is redrawn at once, and again when playListViewModel emits a view event.
            if (episode.isSaved) playListViewModel.removeFromSaveList(episode, SCREEN_NAME)
            else playListViewModel.saveToSaveList(episode, SCREEN_NAME)
            adapter.notifyDataSetChanged()
        }
        queueFirstWrapper.setOnClickListener { playerViewModel.playNext(episode, SCREEN_NAME) }
        queueLastWrapper.setOnClickListener { playerViewModel.playLast(episode, SCREEN_NAME) }
        downloadActionsWrapper.setOnClickListener {
            downloadingViewModel.toggleEpisodeDownload(episode, SCREEN_NAME)
        }
        moreWrapper.setOnClickListener { v ->
            val popup = PopupMenu(v.context, v)
            // The first item's title follows hasCompleted: a completed episode offers unplay, and
            // any other episode offers mark as played.
            popup.menu.add(0, R.id.episode_mark_as_played, 0,
                if (episode.hasCompleted) R.string.swipe_action_unplay else R.string.mark_as_played)
            popup.menu.add(0, R.id.episode_share_menu_item, 1, R.string.share_episode)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.episode_mark_as_played -> toggleMarkAsPlayed(episode)
                    // Shares the episode by its id as a string, with an empty callback.
                    R.id.episode_share_menu_item -> linkSharing.shareEpisode(episode.id.toString()) {}
                }
                // Returning true marks every click as handled, including ids that neither branch
                // matches.
                true
            }
            popup.show()
        }
    }

    private fun toggleMarkAsPlayed(episode: EpisodeUIModel) {
        val played = !episode.hasCompleted
        // This is the fragment's lifecycleScope, not the view's, so the call keeps running if only
        // the view is destroyed.
        lifecycleScope.launch {
            if (played) markAsPlayedManager.asPlayed(episode) else markAsPlayedManager.asUnplayed(episode)
        }
        // The flag on the shown model is flipped at once, without waiting for the manager call.
        // For example, false becomes true and asPlayed runs; the redraw below then shows the
        // played state, and the menu offers unplay next time.
        episode.hasCompleted = played
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The screen name passed with the play, queue, save and download actions.
         */
        private const val SCREEN_NAME = "Episode Home"
    }
}
