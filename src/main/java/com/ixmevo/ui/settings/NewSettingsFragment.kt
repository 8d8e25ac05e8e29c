/*
 * Hosts a Compose settings screen inside a view-based fragment. onCreateView inflates a binding
 * and puts NewSettingsLayout into its ComposeView, passing dependencies resolved from Koin.
 * onViewCreated then collects one-off events from SettingsViewModel and turns them into a toast,
 * an opened URL or a navigation. The binding is valid only between onCreateView and onDestroyView.
 */
package com.ixmevo.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.ixmevo.R
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.databinding.FragmentNewSettingsBinding
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.feature.battery.BatteryRestrictions
import com.ixmevo.shared.feature.common.SupportDeviceUserInfoProvider
import com.ixmevo.shared.feature.consent.ConsentViewModel
import com.ixmevo.shared.feature.featureFlags.FeatureFlags
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.utils.openUrl
import com.ixmevo.shared.utils.showLongToast
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewSettingsFragment : Fragment() {

    private var _binding: FragmentNewSettingsBinding? = null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView, rather
     * than returning a stale view.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Koin's inject is lazy, so each dependency here is resolved on first access, which happens
     * while the layout is first composed.
     */
    private val applicationFields by inject<ApplicationFields>()
    private val appRegion by inject<AppRegionConfig>()
    private val cacheManager by inject<CacheManager>()
    private val supportDeviceUserInfoProvider by inject<SupportDeviceUserInfoProvider>()
    private val subscriptionAnalyticsLoggerFacade by inject<SubscriptionAnalyticsLoggerFacade>()

    // screen view models
    private val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same activity
     * and outlives this fragment. The settings view model above is scoped to this fragment only.
     */
    private val consentViewModel: ConsentViewModel by activityViewModel()

    private val userAuthSession by inject<UserAuthSession>()

    private val analytics by inject<Analytics>()

    private val logout by inject<LogOutMobile>()
    private val batteryRestrictions by inject<BatteryRestrictions>()

    private val featureFlags by inject<FeatureFlags>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentNewSettingsBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            setContent {
                // Ties disposal of the composition to the fragment's view lifecycle, so the layout
                // is torn down in step with onDestroyView rather than on window detach.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                NewSettingsLayout(
                    applicationFields = applicationFields,
                    activity = requireActivity(),
                    appRegion = appRegion,
                    cacheManager = cacheManager,
                    supportDeviceUserInfoProvider = supportDeviceUserInfoProvider,
                    subscriptionAnalyticsLoggerFacade = subscriptionAnalyticsLoggerFacade,
                    settingsViewModel = settingsViewModel,
                    consentViewModel = consentViewModel,
                    featureFlags = featureFlags,
                    analytics = analytics,
                    userAuthSession = userAuthSession,
                    logout = logout,
                    batteryRestrictions = batteryRestrictions,
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Using the view lifecycle's scope cancels this collector when the view is destroyed. A
        // recreated view launches a fresh collector, so events are never handled by a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            settingsViewModel.viewEvents.collect {
                when (it) {
                    SettingsViewModel.ViewEvent.Error -> {
                        // requireContext throws if the fragment is detached; the collector runs
                        // only while the view exists.
                        requireContext().showLongToast(requireContext().getString(R.string.something_went_wrong))
                    }
                    SettingsViewModel.ViewEvent.NavigateToGooglePlay -> {
                        requireContext().openUrl(requireContext().getString(R.string.subscriptions_page_url))
                    }
                    SettingsViewModel.ViewEvent.NavigateToManageSubscriptionScreen -> {
                        // Navigates by destination id, so the current navigation graph must
                        // contain manageSubscriptionFragment.
                        findNavController().navigate(R.id.manageSubscriptionFragment)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment itself
        // stays alive.
        _binding = null
    }
}
