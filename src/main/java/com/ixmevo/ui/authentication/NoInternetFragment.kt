/*
 * Displays the no-internet screen through a view binding and pops the navigation back stack when
 * its back button is tapped. The binding exists only between onCreateView and onDestroyView, and
 * onDestroyView clears it.
 */
package com.ixmevo.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixmevo.R
import com.ixmevo.databinding.FragmentNoInternetBinding
import com.ixmevo.shared.test.NoTest

@NoTest
class NoInternetFragment : Fragment(R.layout.fragment_no_internet) {

    private var _binding: FragmentNoInternetBinding? = null
    /**
     * This is a non-null accessor that throws if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentNoInternetBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentNoInternetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.noInternetBackButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment instance
        // itself may stay alive on the back stack.
        _binding = null
    }
}
