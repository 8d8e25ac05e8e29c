/*
 * Shows, under a top bar, the episodes whose ids the home view model holds. onViewCreated passes
 * that list to a fragment-scoped view model, and the composable shows a spinner, error text or the
 * list depending on its state. Row actions go to activity-scoped view models for playing, saving
 * and downloading, each tagged with this screen's name. Tapping a row opens the episode details
 * dialog.
 */
package com.ixmevo.ui.main.listOfEpisodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixmevo.R
import com.ixmevo.databinding.FragmentComposeViewBinding
import com.ixmevo.shared.data.models.ResourceStates
import com.ixmevo.shared.feature.common.EpisodeModelCompose
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.ui.common.IxmevoTopBar
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.navigateToEpisodeDetails
import com.ixmevo.ui.library.episodes.LibraryEpisodeCell
import com.ixmevo.ui.main.home.HomeViewModel
import com.ixmevo.ui.playList.PlayListViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The list of episodes (listOfEpisodesFragment) that a home section or banner links to: the home
 * screen leaves the episode ids in HomeViewModel.currentEpisodeList before it navigates here.
 */
class ListOfEpisodesFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that span
     * throws.
     */
    private var _binding: FragmentComposeViewBinding? = null
    private val binding get() = _binding!!

    /**
     * Only this view model is scoped to the fragment. The others are the activity's instances,
     * which is how the home screen's id list reaches this screen.
     */
    private val listOfEpisodesViewModel: ListOfEpisodesViewModel by viewModel()
    private val homeViewModel: HomeViewModel by activityViewModel()
    private val playListViewModel: PlayListViewModel by activityViewModel()
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val downloadingViewModel: DownloadingViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentComposeViewBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, in step
            // with onDestroyView, not when the fragment itself goes.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                IxmevoTopBar(
                    title = stringResource(R.string.episodes),
                    showIxmevoLogo = false,
                    navigationIcon = {
                        IconButton(onClick = { findNavController().navigateUp() }) {
                            Icon(painterResource(R.drawable.ic_chevron_left), contentDescription = null, tint = Color.White)
                        }
                    }
                ) { padding ->
                    Box(Modifier.fillMaxSize().padding(padding)) {
                        // Any other state, including no value yet, falls through to the list.
                        when (listOfEpisodesViewModel.state.value) {
                            ResourceStates.LOADING ->
                                CircularProgressIndicator(Modifier.align(Alignment.Center))
                            ResourceStates.ERROR ->
                                Text(stringResource(R.string.error_loading_content), Modifier.align(Alignment.Center), Color.White)
                            else -> LazyColumn {
                                // Each cell gets its position along with the converted model.
                                itemsIndexed(listOfEpisodesViewModel.episodes) { index, episode ->
                                    LibraryEpisodeCell(
                                        EpisodeModelCompose.fromEpisodeUIModel(episode),
                                        index,
                                        onClick = { openEpisode(it) },
                                        onEpisodePlayClick = { playerViewModel.initializePlayerAndPlay(it, SCREEN_NAME) },
                                        onSaveClick = ::toggleSaved,
                                        onDownloadClick = ::toggleDownload
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs every time the view is created, so a return from the back stack loads again. A null
        // id list becomes an empty one.
        listOfEpisodesViewModel.loadEpisodes(homeViewModel.currentEpisodeList.orEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun openEpisode(episode: EpisodeUIModel) {
        // Uses the key that navigateToEpisodeDetails documents for the episode id.
        findNavController().navigateToEpisodeDetails(bundleOf("episode_id" to episode.id))
    }

    private fun toggleSaved(episode: EpisodeUIModel) {
        // The saved flag is read from the model at the time of the click.
        if (episode.isSaved) playListViewModel.removeFromSaveList(episode, SCREEN_NAME)
        else playListViewModel.saveToSaveList(episode, SCREEN_NAME)
    }

    private fun toggleDownload(episode: EpisodeUIModel, state: EpisodeDownloadState) {
        // An episode that is Downloaded or in any Downloading state gets the removal confirmation.
        // Any other state toggles the download, which for example starts a download that has not
        // begun.
        if (state != EpisodeDownloadState.Downloaded && state !is EpisodeDownloadState.Downloading) {
            downloadingViewModel.toggleEpisodeDownload(episode, SCREEN_NAME)
        } else {
            downloadingViewModel.showRemoveConfirmationDialog(episode)
        }
    }

    companion object {
        /**
         * Passed with the play, save and download actions to identify this screen.
         */
        private const val SCREEN_NAME = "List Of Episodes"
    }
}
