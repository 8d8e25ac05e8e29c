/*
 * Shows one library list of episodes in a Compose view held by a view-binding layout, with the
 * list type read from the fragment arguments. onCreate builds a LibraryEpisodesViewModel through a
 * factory that receives injected repositories and several activity-scoped view models, so this
 * list shares playlist, download, progress and player state with other screens of the same
 * activity. onCreateView sets the Compose content and picks a title for the type. onViewCreated
 * collects two event flows for the life of the view and turns them into snackbars and toasts. The
 * binding exists only between onCreateView and onDestroyView, so every handler that touches
 * binding.root depends on collection stopping with the view lifecycle.
 */
package com.ixmevo.ui.library.episodes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.databinding.FragmentComposeViewBinding
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.EpisodesRepository
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.data.repositories.PlayListRepository
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.common.MarkAsPlayedManager
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.snackbar.showSnackbar
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.downloads.DownloadingViewModel
import com.ixmevo.ui.episode.ListeningProgressViewModel
import com.ixmevo.ui.playList.PlayListViewModel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@NoTest
class LibraryEpisodesFragment : Fragment() {

    private var _binding: FragmentComposeViewBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding: FragmentComposeViewBinding get() = _binding!!

    /**
     * Assigned in onCreate, which runs before onCreateView and onViewCreated, so the Compose
     * content and the event collectors can read it without a check.
     */
    private lateinit var libraryEpisodesViewModel: LibraryEpisodesViewModel
    /**
     * Scoped to the activity, so this fragment and its LibraryEpisodesViewModel get the same
     * instance as any other fragment in that activity; the factory below receives this shared
     * object.
     */
    private val playListViewModel: PlayListViewModel by activityViewModel()
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val downloadingViewModel: DownloadingViewModel by activityViewModel()
    private val listeningProgressViewModel: ListeningProgressViewModel by activityViewModel()
    private val playerStatesViewModel: PlayerStatesViewModel by activityViewModel()
    private val episodesRepository: EpisodesRepository by inject()
    private val episodesStorage: EpisodesStorage by inject()
    private val playListRepository: PlayListRepository by inject()
    private val navigator: Navigator by inject()
    private val dispatchersProvider: DispatchersProvider by inject()
    private val cacheManager: CacheManager by inject()
    private val userSettingsDataStorage: UserSettingsDataStorage by inject()
    private val analyticsLogger: LibraryAnalyticsLoggerFacade by inject()
    private val episodesAnalyticsLogger: EpisodeAnalyticsLoggerFacade by inject()
    private val accountMigrationViewModel: AccountMigrationViewModel by activityViewModel()
    private val appRegion: AppRegionConfig by inject()
    private val markAsPlayedManager: MarkAsPlayedManager by inject()
    private val coroutineContext: CoroutineContext by inject()
    private val globalContentRefreshEvent: GlobalContentRefreshEvent by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to MY_EPISODES, but a string that names no EpisodeType
        // constant makes valueOf throw IllegalArgumentException. getBundle writes type.toString(),
        // which matches valueOf while toString returns the constant name, as the default enum
        // toString does.
        val bundleArgument =
            arguments?.getString(EPISODES_TYPE) ?: EpisodeType.MY_EPISODES.toString()
        val type = EpisodeType.valueOf(bundleArgument)
        val viewModelFactory = LibraryEpisodesViewModelFactory(
            episodeType = type,
            episodesRepository = episodesRepository,
            episodeStorage = episodesStorage,
            navigator = navigator,
            playListViewModel = playListViewModel,
            downloadingViewModel = downloadingViewModel,
            listeningProgressViewModel = listeningProgressViewModel,
            playerStatesViewModel = playerStatesViewModel,
            playerViewModel = playerViewModel,
            playListRepository = playListRepository,
            userSettingsDataStorage = userSettingsDataStorage,
            cacheManager = cacheManager,
            dispatchersProvider = dispatchersProvider,
            analyticsLogger = analyticsLogger,
            episodesAnalyticsLogger = episodesAnalyticsLogger,
            markAsPlayedManager = markAsPlayedManager,
            coroutineContext = coroutineContext
        )
        // The provider is scoped to this fragment, so the view model survives configuration
        // changes. The factory runs only when no instance exists yet, which means the episodeType
        // from the first creation is the one that is kept.
        libraryEpisodesViewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[LibraryEpisodesViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentComposeViewBinding.inflate(inflater, container, false)

        // Repeats the parsing from onCreate. All three copies must stay in step, or the title and
        // layout could disagree with the view model's type.
        val bundleArgument = arguments?.getString(EPISODES_TYPE) ?: EpisodeType.MY_EPISODES.toString()
        val type = EpisodeType.valueOf(bundleArgument)
        binding.composeView.apply {
            // Dispose of the Composition when the view's Lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Used as an expression over an enum, this when must cover every constant, so
                // adding an EpisodeType value stops compilation until it has a title here.
                val title = when (type) {
                    EpisodeType.MY_EPISODES -> getString(R.string.my_episodes)
                    EpisodeType.DOWNLOADED -> getString(R.string.downloads_menu_item_title)
                    EpisodeType.SAVED -> getString(R.string.saved)
                    EpisodeType.CONTINUE_LISTENING -> getString(R.string.continue_listening)
                }
                LibraryEpisodesLayout(
                    type,
                    title,
                    libraryEpisodesViewModel,
                    playListViewModel,
                    downloadingViewModel,
                    playerViewModel,
                    accountMigrationViewModel,
                    appRegion
                )
            }
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundleArgument = arguments?.getString(EPISODES_TYPE) ?: EpisodeType.MY_EPISODES.toString()
        val type = EpisodeType.valueOf(bundleArgument)


        // Collecting in the view lifecycle scope cancels the collector at onDestroyView, before
        // _binding is cleared, so the binding.root reads below never see a null binding.
        viewLifecycleOwner.lifecycleScope.launch {
            playListViewModel.viewEvents.collect { event ->
                when (event) {
                    is PlayListViewModel.ViewEvent.DoneAdding -> {
                        // No snackbar appears when the list is already Saved, since its Show
                        // action would lead to the screen the user is on. Elsewhere, Show
                        // navigates to Saved and logs the action with this screen's analytics
                        // name.
                        if (type != EpisodeType.SAVED) {
                            showSnackbar(
                                binding.root,
                                getString(R.string.added_saved_list),
                                actionMessage = getString(R.string.show),
                                action = {
                                    libraryEpisodesViewModel.navigateToSaved()
                                    playListViewModel.logSaveShow(
                                        event.episode,
                                        libraryEpisodesViewModel.analyticsScreenName
                                    )
                                }
                            )
                        }
                    }
                    is PlayListViewModel.ViewEvent.DoneRemoving -> {
                    }
                    is PlayListViewModel.ViewEvent.ErrorSaving -> {
                        // Reports a failed save with a short generic toast. DoneRemoving above has
                        // no handler and shows nothing.
                        Toast.makeText(
                            context,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            libraryEpisodesViewModel.viewEvents.collect { event ->
                when (event) {
                    is LibraryEpisodesViewModel.ViewEvent.RemoveSavedEpisodeWithUndo -> {
                        // The episode is removed only from the list the view model shows, and the
                        // snackbar offers Undo, which asks the view model to restore it.
                        showSnackbar(
                            binding.root,
                            getString(R.string.removed_saved_list),
                            null,
                            getString(R.string.undo),
                            action = {
                                libraryEpisodesViewModel.undoRemoveSavedItem()
                            },
                            onDismissed = {
                                if (!it) {
                                    // The saved-list removal is stored through the playlist model
                                    // only when onDismissed passes false. For any other dismissal,
                                    // nothing is written from here.
                                    playListViewModel.removeFromSaveList(
                                        event.episode,
                                        libraryEpisodesViewModel.analyticsScreenName,
                                        event.reportAnalytics
                                    )
                                    // Runs after the removal is requested, so the home content
                                    // refreshes to show that the episode is no longer saved.
                                    globalContentRefreshEvent.emitHomeOnly()
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy. The fragment instance can outlive
        // its view, for example on the back stack, and a later onCreateView inflates a fresh
        // binding.
        _binding = null
    }

    companion object {
        /**
         * The argument key shared by getBundle and the three readers in this class.
         */
        const val EPISODES_TYPE = "episode_type"
        const val ANALYTICS_SCREEN_NAME = "LibraryEpisodes"

        /**
         * Builds the arguments for this fragment. Callers should use it rather than writing the
         * key by hand, so the stored string stays parseable by EpisodeType.valueOf.
         */
        fun getBundle(type: EpisodeType): Bundle =
            bundleOf(EPISODES_TYPE to type.toString())
    }
}
