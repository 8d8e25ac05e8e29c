/*
 * Shows the search screen by inflating a view-binding layout and rendering the Compose
 * SearchLayout into its compose view, handing it the view models, tab-reselect handler and region
 * config. A performance trace runs from the start of onCreateView until onViewCreated. The binding
 * is set in onCreateView and cleared in onDestroyView, so it exists only while the view does.
 */
package com.ixmevo.ui.newSearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ixmevo.accountmigration.AccountMigrationViewModel
import com.ixmevo.databinding.FragmentNewSearchBinding
import com.ixmevo.shared.analytics.performance.FirebasePerformanceTracker
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.main.BottomTabReselectHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

@NoTest
class NewSearchFragment : Fragment() {

    private val viewModel: SearchViewModel by viewModel()
    private val bottomTabReselectHandler: BottomTabReselectHandler by inject()
    private val firebasePerformanceTracker: FirebasePerformanceTracker by inject()
    private var _binding: FragmentNewSearchBinding? = null
    /**
     * Scoped to the host activity, so the instance is shared beyond this fragment; the other two
     * view models are scoped to this fragment.
     */
    private val accountMigrationViewModel: AccountMigrationViewModel by activityViewModel()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private val appRegion: AppRegionConfig by inject()
    private val playerViewModel: PlayerViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Stopped in onViewCreated under the same name, so the trace covers inflation and
        // composition setup.
        firebasePerformanceTracker.startTrace(PERFORMANCE_TRACE_NAME)
        _binding = FragmentNewSearchBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle owner is destroyed,
                // tying it to the fragment's view.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                SearchLayout(
                    viewModel = viewModel,
                    playerViewModel = playerViewModel,
                    bottomTabReselectHandler = bottomTabReselectHandler,
                    accountMigrationViewModel = accountMigrationViewModel,
                    appRegion = appRegion,
                )
            }
        }
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebasePerformanceTracker.stopTrace(PERFORMANCE_TRACE_NAME)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy so the fragment does not keep it alive.
        _binding = null
    }

    companion object {
        private const val PERFORMANCE_TRACE_NAME = "NewSearchFragment - onCreateView()"
    }
}
