/*
 * Hosts the Compose login layout inside a view-binding layout, passing it the host activity, the
 * LoginViewModel and the AppRegionConfig, all provided by Koin. A performance trace starts at the
 * top of onCreateView and stops in onViewCreated. It therefore covers inflation and the
 * composition setup. The binding exists only between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ixmevo.databinding.FragmentNewLoginScreenBinding
import com.ixmevo.shared.analytics.performance.FirebasePerformanceTracker
import com.ixmevo.shared.feature.region.AppRegionConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewLoginScreenFragment : Fragment() {
    private var _binding: FragmentNewLoginScreenBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, because
     * _binding is null then.
     */
    private val binding get() = checkNotNull(_binding)

    private val viewModel: LoginViewModel by viewModel()
    private val appRegion: AppRegionConfig by inject()

    private val firebasePerformanceTracker by inject<FirebasePerformanceTracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        firebasePerformanceTracker.startTrace(PERFORMANCE_TRACE_NAME)
        _binding = FragmentNewLoginScreenBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            setContent {
                // Ties disposal of the composition to the view tree's lifecycle, so it ends with
                // the fragment's view, not the fragment.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                // activity is the fragment's nullable host, read when the content composes.
                NewLoginScreenLayout(
                    activity = activity,
                    viewModel = viewModel,
                    appRegion = appRegion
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
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment lives
        // on.
        _binding = null
    }

    companion object {

        /**
         * The same name is used for start and stop, so both calls refer to one trace.
         */
        private const val PERFORMANCE_TRACE_NAME = "NewLoginScreenFragment - onCreateView()"
    }
}
