/*
 * Hosts a Compose settings screen inside a Fragment through view binding; the screen shows whether
 * battery restrictions limit background playback and offers links to the app's system settings and
 * to a region-specific FAQ page. The binding exists only between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.settings.backgroundPlayback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.ixmevo.R
import com.ixmevo.databinding.FragmentComposeViewBinding
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.shared.utils.rememberLifecycleEvent
import org.koin.android.ext.android.inject

@NoTest
class BackgroundPlaybackFragment : Fragment() {

    private var _binding: FragmentComposeViewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private val batteryRestrictions: BatteryRestrictions by inject()
    private val appRegion: AppRegionConfig by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentComposeViewBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            setContent {
                // Disposes the composition when the view tree's lifecycle is destroyed, tying it
                // to the fragment's view rather than to the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                // Recompose on lifecycle changes so the restriction status is re-read
                rememberLifecycleEvent()
                // Any status other than Unrestricted, including unknown ones, shows the screen as
                // restricted.
                BackgroundPlaybackLayout(
                    isBatteryRestricted = batteryRestrictions.status != BatteryRestrictions.Status.Unrestricted,
                    onBatteryRestrictionLinkClicked = {
                        batteryRestrictions.goToAppSettings(requireContext())
                    },
                    onOpenInAppBrowserClicked = {
                        requireContext().openUrl(appRegion.getFAQLink(getString(R.string.faq_url)))
                    },
                )
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here releases the destroyed
        // view hierarchy.
        _binding = null
    }
}
