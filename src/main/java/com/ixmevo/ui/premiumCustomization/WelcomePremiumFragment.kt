/*
 * Shows the premium welcome screen, whose button records an analytics event and pops the back
 * stack to a destination id passed in the fragment arguments, falling back to the home
 * destination. The view binding exists only between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.premiumCustomization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.R
import com.ixmevo.databinding.FragmentWelcomePremiumBinding
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.test.NoTest
import org.koin.android.ext.android.inject

@NoTest
class WelcomePremiumFragment : Fragment(R.layout.fragment_welcome_premium) {

    private var _binding: FragmentWelcomePremiumBinding? = null
    /**
     * Throws if read outside the view's lifetime, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomePremiumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not keep views after they are destroyed.
        _binding = null
    }

    private val analytics: Analytics by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.welcomePremiumNotContinue.setOnClickListener {
            analytics.premiumChoiceFollowAll()
            // -1 marks a missing argument, whether the bundle or the key is absent.
            val destination = arguments?.getInt(previousDestinationKey, -1) ?: -1
            if (destination != -1) {
                // inclusive is false, so the destination itself stays on top of the stack.
                findNavController().popBackStack(destination, false)
            } else {
                try {
                    findNavController().popBackStack(R.id.bottom_navigation_home, false)
                } catch (e: Exception) {
                    // Failures popping to home are recorded to Crashlytics instead of crashing the
                    // click handler.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    companion object {
        /**
         * Argument key for the navigation destination id to return to.
         */
        const val previousDestinationKey = "destination"
    }
}
