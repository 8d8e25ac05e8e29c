/*
 * Shows a paywall dialog whose body is a Compose layout, fed by the "imageUrl" and "screenName"
 * string arguments and wired to subscription analytics events. The view binding is created in
 * onCreateView and read in onViewCreated, so the binding getter only works after inflation. The
 * window is made transparent and given a slide animation before the content is set.
 */
package com.ixmevo.ui.main.home.compose

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixmevo.R
import com.ixmevo.databinding.FragmentDialogPaywallBinding
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.test.NoTest
import org.koin.android.ext.android.inject

@NoTest
class PaywallDialogFragment : DialogFragment() {

    private var _binding: FragmentDialogPaywallBinding? = null

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    private val subscriptionAnalyticsLoggerFacade by inject<SubscriptionAnalyticsLoggerFacade>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDialogPaywallBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background lets the Compose layout draw its own shape without the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.attributes?.windowAnimations = R.style.paywall_dialog_slide_animation

        // Content is set only when both arguments are present; if either is missing, the compose
        // view stays empty and no analytics fire.
        arguments?.getString("imageUrl")
            ?.let { imageUrl ->
                arguments?.getString("screenName")?.let { screenName ->
                    binding.composeView.setContent {
                        PaywallDialogLayout(
                            dismiss = ::dismiss,
                            imageUrl = imageUrl,
                            onModalViewed = { subscriptionAnalyticsLoggerFacade.eventPremiumModalView(screenName) },
                            onModalClosed = { subscriptionAnalyticsLoggerFacade.eventPremiumModalClose(screenName) }
                        )
                    }
                }
            }
    }
}
