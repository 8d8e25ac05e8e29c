/*
 * Hosts the player settings Compose UI inside a view-binding layout. The fragment inflates the
 * layout, puts PlayerSettingsLayout into its ComposeView and returns the layout's root. It drops
 * the binding when the view is destroyed.
 */
package com.ixmevo.ui.settings.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ixmevo.databinding.FragmentPlayerSettingsBinding
import com.ixmevo.shared.test.NoTest

@NoTest
class PlayerSettingsFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentPlayerSettingsBinding? = null
    /**
     * Throws if read outside that window, for example after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPlayerSettingsBinding.inflate(inflater, container, false)
        val composeView = binding.composeView
        composeView.setContent {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // rather than to window detachment.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            PlayerSettingsLayout()
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, since the fragment instance can outlive its view.
        _binding = null
    }
}
