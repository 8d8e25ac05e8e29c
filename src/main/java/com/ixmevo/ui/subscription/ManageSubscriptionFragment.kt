/*
 * Hosts the subscription-management screen by inflating a view binding whose compose view renders
 * ManageSubscriptionLayout. The binding is held only from onCreateView until onDestroyView, so
 * reading it outside that window throws.
 */
package com.ixmevo.ui.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ixmevo.databinding.FragmentManageSubscriptionBinding
import com.ixmevo.shared.test.NoTest

@NoTest
class ManageSubscriptionFragment : Fragment() {

    private var _binding: FragmentManageSubscriptionBinding? = null
    /**
     * Non-null accessor over _binding, valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentManageSubscriptionBinding.inflate(inflater, container, false)

        binding.composeView.apply {
            setContent {
                // Ties disposal of the composition to the view tree's lifecycle, so it follows the
                // fragment's view rather than the fragment instance.
                this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                ManageSubscriptionLayout()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive while the fragment
        // object outlives it.
        _binding = null
    }
}
