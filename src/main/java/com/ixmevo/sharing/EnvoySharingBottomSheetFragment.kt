/*
 * Bottom sheet that shows a Compose sharing layout for one episode passed in its arguments,
 * together with the analytics screen name used for logging. If no episode can be read, it
 * dismisses at once. The layout gets callbacks that dismiss the sheet, show an error toast, or
 * open the system share sheet through envoyShare, which logs a share event from its own callback.
 * The dialog style is applied in onCreate and the slide animation in onViewCreated.
 */
package com.ixmevo.sharing

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixmevo.R
import com.ixmevo.databinding.FragmentEnvoySharingModalBinding
import com.ixmevo.shared.analytics.facade.EnvoyAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.envoyShare
import com.ixmevo.sharing.compose.EnvoySharingModalLayout

import org.koin.android.ext.android.inject

@NoTest
class EnvoySharingBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentEnvoySharingModalBinding? = null
    /**
     * Throws if read while _binding is null; it is assigned at the start of onCreateView.
     */
    private val binding get() = _binding!!

    private val envoyAnalyticsLoggerFacade: EnvoyAnalyticsLoggerFacade by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        _binding = FragmentEnvoySharingModalBinding.inflate(inflater, container, false)
        // A missing screen name becomes an empty string, so logging still gets a value.
        val analyticsScreenName = arguments?.getString(ANALYTICS_SCREEN_NAME_ARG) ?: ""

        val episode = arguments?.let {
            // API 33 and up use the typed getParcelable; older versions use the untyped one with a
            // safe cast, so a value of the wrong type yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable(EPISODE_ARG, EpisodeUIModel::class.java)
            else
                it.getParcelable(EPISODE_ARG) as? EpisodeUIModel
        }

        if (episode == null) {
            dismiss()
            // A view is still returned because onCreateView must return a non-null View even while
            // the sheet is dismissing.
            return binding.root
        }

        // The lambdas capture episode and analyticsScreenName from the arguments above.
        binding.composeView.setContent {
            EnvoySharingModalLayout(
                dismiss = { dismiss() },
                onError = {
                    dismiss()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                },
                openSystemSharingModal = { envoyUrl ->
                    requireActivity().envoyShare(envoyUrl) {
                        // Logged from the callback passed to envoyShare, not when openSystemSharingModal is
                        // invoked.
                        envoyAnalyticsLoggerFacade.viewShareDetailsModel(
                            episodeUIModel = episode,
                            podcastId = episode.podcastId,
                            podcastName = episode.podcastTitle,
                            screenName = analyticsScreenName,
                            shareLinkUrl = envoyUrl,
                            shareType = "Envoy sharing"
                        )
                    }
                },
                episodeModel = episode,
                analyticsScreenName = analyticsScreenName,
            )
        }

       return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets the enter and exit animation on the dialog's window; does nothing if there is no
        // dialog or window yet.
        dialog?.window?.attributes?.windowAnimations = R.style.paywall_dialog_slide_animation
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /**
         * Argument keys that callers must use when building the fragment's arguments Bundle.
         */
        const val EPISODE_ARG = "episode_arg"
        const val ANALYTICS_SCREEN_NAME_ARG = "analytics_screen_name_arg"
    }
}
