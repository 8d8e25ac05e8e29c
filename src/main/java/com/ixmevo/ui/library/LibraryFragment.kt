/*
 * Shows the library screen as a Compose layout inside a view-binding layout and turns the view
 * model's one-off events into snackbars. onCreate builds LibraryViewModel through a factory fed
 * with injected services. onCreateView inflates the binding and passes that view model, the
 * activity-scoped AccountMigrationViewModel and other injected services to LibraryLayout.
 * onViewCreated then collects viewEvents for as long as the view lives. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.ixmevo.R
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.databinding.FragmentLibraryBinding
import com.ixmevo.shared.analytics.facade.LibraryAnalyticsLoggerFacade
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.braze.BrazeManager
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.ui.snackbar.showSnackbar
import com.ixmevo.ui.main.BottomTabReselectHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@NoTest
class LibraryFragment : Fragment() {

    private var _binding: FragmentLibraryBinding? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding get() = _binding!!

    lateinit var libraryViewModel: LibraryViewModel

    private val navigator by inject<Navigator>()

    private val bottomTabReselectHandler by inject<BottomTabReselectHandler>()

    private val analyticsLogger by inject<LibraryAnalyticsLoggerFacade>()

    /**
     * Scoped to the host activity, so every fragment of that activity shares one migration view
     * model instance.
     */
    private val accountMigrationViewModel by activityViewModel<AccountMigrationViewModel>()

    private val appRegion by inject<AppRegionConfig>()

    private val podcastRepository by inject<PodcastRepository>()

    private val userSettingsDataStorage by inject<UserSettingsDataStorage>()

    private val brazeManager by inject<BrazeManager>()

    private val localStorage by inject<LocalStorage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = LibraryViewModelFactory(navigator, analyticsLogger, podcastRepository, userSettingsDataStorage)
        // Scoped to the fragment rather than its view, so the same view model instance is kept
        // when the view is destroyed and recreated and across configuration changes.
        libraryViewModel = ViewModelProvider(this, factory)[LibraryViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLibraryBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            // Configure composition strategy
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // Set the compose content
            setContent {
                LibraryLayout(libraryViewModel, accountMigrationViewModel, bottomTabReselectHandler, appRegion, brazeManager, localStorage)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so collection is cancelled when the view is destroyed and a
        // recreated view starts its own collector.
        viewLifecycleOwner.lifecycleScope.launch {
            libraryViewModel.viewEvents.collect { viewEvent ->
                val context = context ?: return@collect

                when (viewEvent) {
                    // Shows an indefinite snackbar whose Reload action calls initializeMyPodcasts
                    // to retry the load.
                    LibraryViewModel.ViewEvent.Error -> {
                        showSnackbar(
                            view = binding.root,
                            message = context.getString(R.string.cant_load_page),
                            actionMessage = context.getString(R.string.reload),
                            action = { libraryViewModel.initializeMyPodcasts() },
                            duration = Snackbar.LENGTH_INDEFINITE
                        )
                    }

                    // Shows the same indefinite snackbar with the same message and Reload retry as
                    // the Error case.
                    LibraryViewModel.ViewEvent.NoInternet -> {
                        showSnackbar(
                            view = binding.root,
                            message = context.getString(R.string.cant_load_page),
                            actionMessage = context.getString(R.string.reload),
                            action = { libraryViewModel.initializeMyPodcasts() },
                            duration = Snackbar.LENGTH_INDEFINITE
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    companion object {
        const val analyticsScreenName = "Library"
    }

}
