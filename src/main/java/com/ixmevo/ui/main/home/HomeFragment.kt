/*
 * Shows the home screen as a Compose tree inside a view-binding layout and turns one-shot view
 * events into snackbars. onCreateView inflates the binding and hands HomeLayout the view models,
 * the injected dependencies, the nav controller and the binding root. onViewCreated starts two
 * collectors tied to the view lifecycle: one for playlist save events and one for home events. The
 * binding exists only from onCreateView to onDestroyView, and every snackbar is anchored to its
 * root.
 */
package com.ixmevo.ui.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.databinding.FragmentHomeBinding
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.snackbar.showSnackbar
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.main.BottomTabReselectHandler
import com.ixmevo.ui.playList.PlayListViewModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@NoTest
class HomeFragment : Fragment(R.layout.fragment_home) {

    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so these instances are shared with other fragments of that activity
     * and survive this fragment's view being recreated.
     */
    private val homeViewModel by activityViewModel<HomeViewModel>()

    private val playerViewModel by activityViewModel<PlayerViewModel>()

    private val playerStatesViewModel by activityViewModel<PlayerStatesViewModel>()

    private val accountMigrationViewModel by activityViewModel<AccountMigrationViewModel>()

    /**
     * Resolved through Koin on first access rather than from the activity's ViewModelStore;
     * SYNCHRONIZED makes that first resolution lock-guarded.
     */
    private val bottomTabReselectHandler by inject<BottomTabReselectHandler>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val appRegion by inject<AppRegionConfig>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val playListViewModel by inject<PlayListViewModel>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val downloadingViewModel by inject<DownloadingViewModel>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is not attached here because the fragment manager adds the returned view
        // itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            setContent {
                // The composition is disposed when the fragment's view lifecycle is destroyed, so
                // it does not outlive the view whose binding is cleared in onDestroyView.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // The binding root is passed in so composables show snackbars on the same anchor
                // as the event collectors below.
                HomeLayout(
                    homeViewModel = homeViewModel,
                    accountMigrationViewModel = accountMigrationViewModel,
                    playerViewModel = playerViewModel,
                    navController = findNavController(),
                    bottomTabReselectHandler = bottomTabReselectHandler,
                    appRegion = appRegion,
                    playerStatesViewModel = playerStatesViewModel,
                    playListViewModel = playListViewModel,
                    downloadingViewModel = downloadingViewModel,
                    snackbarBindingRoot = binding.root,
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This scope is cancelled when the view lifecycle is destroyed, which comes before
        // onDestroyView clears the binding, so binding.root stays valid inside the collector.
        viewLifecycleOwner.lifecycleScope.launch {
            playListViewModel.viewEvents.collect {
                when (it) {
                    is PlayListViewModel.ViewEvent.DoneAdding -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.added_saved_list)
                        )
                        // Passing the changed episode lets the home view model refresh its
                        // highlight items so their saved state matches the playlist.
                        homeViewModel.updateAllHighlightItems(it.episode)
                    }

                    is PlayListViewModel.ViewEvent.DoneRemoving -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.removed_saved_list)
                        )
                        homeViewModel.updateAllHighlightItems(it.episode)
                    }

                    is PlayListViewModel.ViewEvent.ErrorSaving -> {
                        // A failed save shows a generic message and leaves the highlight items
                        // unchanged.
                        showSnackbar(
                            binding.root,
                            getString(R.string.something_went_wrong)
                        )
                    }

                    else -> Unit
                }
            }
        }
        // A separate coroutine is needed because collect suspends until the scope is cancelled, so
        // a second collect placed after the first would never run.
        viewLifecycleOwner.lifecycleScope.launch {
            homeViewModel.viewEvents.collect {
                when (it) {
                    // Each case matches a single event object; events without a case fall through
                    // to else and produce no snackbar.
                    HomeViewModel.ViewEvent.EpisodeMarkedAsPlayed -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.mark_as_played_confirmation)
                        )
                    }

                    HomeViewModel.ViewEvent.EpisodeMarkedAsUnplayed -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.episode_marked_as_unplayed)
                        )
                    }

                    HomeViewModel.ViewEvent.PodcastFollowed -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.podcast_followed)
                        )
                    }

                    HomeViewModel.ViewEvent.PodcastUnfollowed -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.podcast_unfollowed)
                        )
                    }

                    HomeViewModel.ViewEvent.DownloadRemoved -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.download_removed)
                        )
                    }

                    HomeViewModel.ViewEvent.DownloadingEpisode -> {
                        showSnackbar(
                            binding.root,
                            getString(R.string.episode_downloading)
                        )
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment itself may
        // stay alive, for example on the back stack.
        _binding = null
    }
}
