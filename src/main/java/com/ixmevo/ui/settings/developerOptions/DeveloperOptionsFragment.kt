/*
 * Shows the developer options screen by putting a Compose layout inside an inflated view-binding
 * layout. The binding exists only between onCreateView and onDestroyView, and the layout gets a
 * Koin-provided view model and a navigation controller.
 */
package com.ixmevo.ui.settings.developerOptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.ixmevo.databinding.FragmentDeveloperOptionsBinding
import com.ixmevo.shared.test.NoTest
import org.koin.androidx.viewmodel.ext.android.viewModel

@NoTest
class DeveloperOptionsFragment : Fragment() {

    private val viewModel: DeveloperOptionsViewModel by viewModel()
    private var _binding: FragmentDeveloperOptionsBinding? = null
    /**
     * Throws while _binding is null, so only read it between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the view to the fragment manager, which adds the returned
        // root itself.
        _binding = FragmentDeveloperOptionsBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                // Inside apply, findNavController is called on the ComposeView, so it finds the
                // controller by searching up the view hierarchy.
                DeveloperOptionsLayout(
                    viewModel = viewModel,
                    navController = findNavController()
                )
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until the next onCreateView.
        _binding = null
    }

}
