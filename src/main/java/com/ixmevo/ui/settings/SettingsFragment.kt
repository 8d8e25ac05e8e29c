/*
 * Builds the settings screen as one RecyclerView list of typed rows, shown through
 * RendererRecyclerViewAdapter with one renderer per row type. onViewCreated registers the
 * renderers together with listeners that send row clicks to URLs, an email chooser, navigation
 * destinations or view-model calls, and then sets a fixed list of rows built from repository,
 * region and session values. Three coroutines tied to the view lifecycle then collect from
 * SettingsViewModel: the privacy flow, one-off view events that open pages or show a toast, and
 * the subscription state, which swaps in a rebuilt user row. Logout goes through a confirmation
 * dialog before LogoutFlow runs.
 */
package com.ixmevo.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.vivchar.rendererrecyclerviewadapter.RendererRecyclerViewAdapter
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixmevo.R
import com.ixmevo.authentication.CurrentAuthFlow
import com.ixmevo.authentication.LogoutFlow
import com.ixmevo.authentication.UserSession
import com.ixmevo.data.repositories.CacheManager
import com.ixmevo.data.repositories.UserRepository
import com.ixmevo.databinding.FragmentSettingsBinding
import com.ixmevo.events.Analytics
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.sourcepoint.SourcePointViewModel
import com.ixmevo.subscription.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.ui.player.PlayerViewModel
import com.ixmevo.ui.user.model.SubscriptionState
import com.ixmevo.utils.openUrl
import com.ixmevo.utils.showLongToast
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException, so callbacks that can run after the view is gone must not
     * touch it.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * Koin dependencies are resolved lazily on first access, and the synchronized lazy runs the
     * initializer once even if first reads race.
     */
    private val userSession: UserSession by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    private val currentAuthFlow: CurrentAuthFlow by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    private val userRepository: UserRepository by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    private val cacheManager: CacheManager by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    /**
     * Scoped to the host activity, so other fragments of that activity see the same
     * PlayerViewModel; LogoutFlow receives this instance.
     */
    private val playerViewModel: PlayerViewModel by activityViewModel()
    private val appRegion: AppRegionConfig by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    /**
     * Scoped to this fragment, unlike the player and SourcePoint view models.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()
    private val sourcePointViewModel: SourcePointViewModel by activityViewModel()
    private val analytics: Analytics by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    private val subscriptionAnalyticsLoggerFacade: SubscriptionAnalyticsLoggerFacade by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )
    private val userSettingsDataStorage: UserSettingsDataStorage by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )

    /**
     * Stores the inflated binding in _binding before returning its root, because onViewCreated
     * reads it through binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentSettingsBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Casts the host to AppCompatActivity, so this fragment requires such an activity; the
        // toolbar shows a back chevron and no title.
        binding.userToolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        (activity as AppCompatActivity).setSupportActionBar(binding.userToolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        // Read once here; both values are captured by the subscription collector below, so later
        // changes to them reach the user row only when the view is recreated.
        val userEmail = userRepository.getUserEmail()
        val userLoginType = userRepository.getLoginType()

        // Each renderer binds one row type from SettingsUIRowTypes, and the listeners passed in
        // are how rows call back into this fragment.
        val adapter = RendererRecyclerViewAdapter().apply {
            registerRenderer(SettingsUIRowTypes.userSectionBinder())
            registerRenderer(SettingsUIRowTypes.headerBinder())
            // The region renderer is registered only while a context is attached, since it is
            // built with that context.
            context?.let { context ->
                registerRenderer(SettingsUIRowTypes.regionBinder(context, object : SettingsUIRowTypes.RegionSelectionListener {
                    override fun regionSelected(regionIndex: Int) {
                        // The region is updated first and the cache cleared right after, so data
                        // cached before the switch is not reused under the new region index.
                        appRegion.updateRegion(regionIndex)
                        cacheManager.clear()
                    }
                }))
            }
            registerRenderer(SettingsUIRowTypes.itemBinder(object : SettingsListener {
                override fun itemClicked(item: SettingsUIRowTypes.SettingsItemType) {
                    // Clicks that arrive while the fragment has no context are ignored.
                    context?.let { context ->
                        when (item) {
                            SettingsUIRowTypes.SettingsItemType.FAQ -> {
                                // The string resource is passed to appRegion, which returns the
                                // link actually opened for the selected region; terms and
                                // conditions work the same way.
                                val faqUrl = appRegion.getFAQLink(context.getString(R.string.faq_url))
                                context.openUrl(faqUrl)
                            }
                            SettingsUIRowTypes.SettingsItemType.ContactSupport -> {
                                // ACTION_SENDTO with a bare mailto: URI limits handlers to apps
                                // that send mail; the recipient goes into EXTRA_EMAIL as an array,
                                // and the chooser lets the user pick the app.
                                val emailAddresses = arrayOf(context.getString(R.string.support_email))
                                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                                    data = Uri.parse("mailto:")
                                    putExtra(Intent.EXTRA_EMAIL, emailAddresses)
                                }
                                requireActivity().startActivity(Intent.createChooser(emailIntent, getString(R.string.fragment_settings_contact_support_title)))
                            }
                            SettingsUIRowTypes.SettingsItemType.TermsAndConditions -> {
                                val tacUrl = appRegion.getTacLink(context.getString(R.string.terms_and_condition_url))
                                context.openUrl(tacUrl)
                            }
                            SettingsUIRowTypes.SettingsItemType.ManageSubscription -> {
                                subscriptionAnalyticsLoggerFacade.eventManageSubscriptionClick()
                                settingsViewModel.goToManageSubscription()
                            }
                            SettingsUIRowTypes.SettingsItemType.RestorePurchases -> {
                                findNavController().navigate(R.id.restorePurchaseDialogFragment)
                            }
                            SettingsUIRowTypes.SettingsItemType.PlayerSettings -> {
                                findNavController().navigate(R.id.playerSettingsFragment)
                            }
                            SettingsUIRowTypes.SettingsItemType.Downloads -> {
                                // The downloads destination receives preselectDownloadsTab = true
                                // in its arguments.
                                findNavController().navigate(
                                    R.id.feed_downloads,
                                    bundleOf("preselectDownloadsTab" to true)
                                )
                            }
                            SettingsUIRowTypes.SettingsItemType.CustomizePremium -> {
                                findNavController().navigate(
                                    R.id.premiumCustomizationFragment
                                )
                            }

                            SettingsUIRowTypes.SettingsItemType.PrivacySettings -> {
                                // Reads obleraPrivacy.value at click time rather than a copy taken
                                // when the list was built, so the URL follows the latest value the
                                // view model holds.
                                context.openUrl(
                                    (settingsViewModel.obleraPrivacy.value).getPrivacyUrls(
                                        appRegion
                                    ).privacySettingsUrl
                                )
                            }
                            SettingsUIRowTypes.SettingsItemType.PrivacyPolicy -> {
                                context.openUrl(
                                    (settingsViewModel.obleraPrivacy.value).getPrivacyUrls(
                                        appRegion
                                    ).privacyPolicyUrl
                                )
                            }
                            SettingsUIRowTypes.SettingsItemType.Consent -> {
                                // Consent is opened through SourcePointViewModel, which is shared
                                // with the activity.
                                sourcePointViewModel.loadPrivacyManager()
                            }

                            SettingsUIRowTypes.SettingsItemType.DeveloperOptions -> {
                                findNavController().navigate(R.id.developerOptionsFragment)
                            }
                        }
                    }
                }
            }))
            registerRenderer(SettingsUIRowTypes.obleraBinder())
            registerRenderer(SettingsUIRowTypes.logoutBinder(object : SettingsLogoutListener {
                override fun logoutClicked() {
                    showLogoutDialog()
                }
            }))
        }

        binding.fragmentSettingsRecyclerView.adapter = adapter
        binding.fragmentSettingsRecyclerView.layoutManager = LinearLayoutManager(context)

        // The first user row uses the subscription state as it is at this moment; the collector
        // further down replaces that row on each emitted state.
        val isPremium = settingsViewModel.subscriptionState.value == SubscriptionState.PREMIUM
        // listOfNotNull drops every null entry: the Consent row when getSelectedRegionByLocale
        // returns "NO", and any nulls spread in by getDebugSectionOrNull. The region row is always
        // built, but its visible flag is false when isCurrentLoginOblera is true.
        val sectionItems = listOfNotNull(
            SettingsUIRowTypes.UserSection(userEmail, userLoginType, isPremium),
            SettingsUIRowTypes.SectionHeader(getString(R.string.general)),
            SettingsUIRowTypes.RegionSelection(
                title = getString(R.string.select_region),
                selectedRegionIndex = appRegion.selectedRegionIndex,
                visible = !userSession.isCurrentLoginOblera(),
            ),
            SettingsUIRowTypes.SectionHeader(getString(R.string.fragment_settings_links_header)),
            SettingsUIRowTypes.SectionItem(getString(R.string.fragment_settings_faq_title), SettingsUIRowTypes.SettingsItemType.FAQ),
            SettingsUIRowTypes.SectionItem(getString(R.string.fragment_settings_contact_support_title), SettingsUIRowTypes.SettingsItemType.ContactSupport),
            SettingsUIRowTypes.SectionItem(getString(R.string.fragment_settings_terms_and_conditions_title), SettingsUIRowTypes.SettingsItemType.TermsAndConditions),
            SettingsUIRowTypes.SectionHeader(getString(R.string.fragment_settings_account_header)),
            SettingsUIRowTypes.SectionItem(getString(R.string.settings_player_settings), SettingsUIRowTypes.SettingsItemType.PlayerSettings),
            SettingsUIRowTypes.SectionItem(getString(R.string.downloads_menu_item_title), SettingsUIRowTypes.SettingsItemType.Downloads),
            SettingsUIRowTypes.SectionItem(getString(R.string.manage_subscription), SettingsUIRowTypes.SettingsItemType.ManageSubscription),
            SettingsUIRowTypes.SectionItem(getString(R.string.fragment_settings_restore_purchases_title), SettingsUIRowTypes.SettingsItemType.RestorePurchases),
            SettingsUIRowTypes.SectionHeader(getString(R.string.data_policy_oblera), divider = true),
            SettingsUIRowTypes.SectionItem(getString(R.string.privacy_settings_oblera), SettingsUIRowTypes.SettingsItemType.PrivacySettings),
            SettingsUIRowTypes.SectionItem(getString(R.string.privacy_policy_oblera), SettingsUIRowTypes.SettingsItemType.PrivacyPolicy),
            if (appRegion.getSelectedRegionByLocale() != "NO") SettingsUIRowTypes.SectionItem(getString(R.string.consent_views_and_settings_oblera), SettingsUIRowTypes.SettingsItemType.Consent) else null,
            *getDebugSectionOrNull(),
            SettingsUIRowTypes.LogoutSection(getString(R.string.fragment_settings_logout_title)),
            SettingsUIRowTypes.ObleraSection(getString(R.string.ixmevo_oblera_part_of)),
        )
        adapter.setItems(sectionItems)

        // The collector handles no values. The privacy click handlers read obleraPrivacy.value
        // directly. Like the other launches below, it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            settingsViewModel.obleraPrivacy.collect()
        }

        // Events are matched by kind: Error shows a toast, NavigateToGooglePlay opens the
        // subscriptions page URL, and NavigateToManageSubscriptionScreen navigates; any other
        // event is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            settingsViewModel.viewEvents.collect { viewEvent ->
                if (viewEvent == SettingsViewModel.ViewEvent.Error) {
                    requireContext().showLongToast(requireContext().getString(R.string.something_went_wrong))
                } else if (viewEvent == SettingsViewModel.ViewEvent.NavigateToGooglePlay) {
                    requireContext().openUrl(requireContext().getString(R.string.subscriptions_page_url))
                } else if (viewEvent == SettingsViewModel.ViewEvent.NavigateToManageSubscriptionScreen) {
                    findNavController().navigate(R.id.manageSubscriptionFragment)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission rebuilds the list from the original sectionItems and swaps only the
            // UserSection row. Example: UserSection is the first entry, so index is 0; when
            // PREMIUM is emitted, row 0 becomes a UserSection with isPremium true and every other
            // row stays the same object, and notifyItemChanged redraws just that row.
            settingsViewModel.subscriptionState.collect { subscriptionState ->
                val index = sectionItems.indexOfFirst { viewModel -> viewModel is SettingsUIRowTypes.UserSection }
                val items = sectionItems.mapIndexed { i, viewModel ->
                    if (i == index) SettingsUIRowTypes.UserSection(userEmail, userLoginType, subscriptionState == SubscriptionState.PREMIUM)
                    else viewModel
                }

                adapter.setItems(items)
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment, which can outlive its view, does not hold the
        // destroyed view hierarchy.
        _binding = null
    }

    /**
     * Shows a confirmation dialog only when the fragment has a context. On confirm it logs the
     * click with the login flow version and runs LogoutFlow.logout in a coroutine; the cancel
     * button has no listener, so it only dismisses the dialog.
     */
    private fun showLogoutDialog() {
        val context = this.context
        if (context != null) {
            MaterialAlertDialogBuilder(context)
                .setTitle(R.string.log_out)
                .setBackground(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.rounded_corners_16dp
                    )
                )
                .setMessage(getString(R.string.logout_confirm_message))
                .setPositiveButton(getString(R.string.fragment_settings_logout_title)) { _, _ ->
                    analytics.logoutClicked(userSession.getLoginFlowVersion())
                    // Uses the fragment's lifecycleScope, not the view's, so the logout coroutine
                    // is cancelled when the fragment is destroyed rather than when its view is.
                    lifecycleScope.launch {
                        LogoutFlow.logout(
                            this@SettingsFragment.context,
                            playerViewModel,
                            userSession = userSession,
                            cacheManager,
                            currentAuthFlow,
                            requireActivity(),
                            userSettingsDataStorage,
                        )
                    }
                }
                .setNegativeButton(getString(R.string.logout_cancel), null)
                .show()
        }
    }

    /**
     * Returns a one-element array holding null; spread into listOfNotNull in onViewCreated, it
     * adds no rows.
     */
    private fun getDebugSectionOrNull(): Array<ViewModel?> {
        return arrayOf(null)
    }

    /**
     * Implemented inline in onViewCreated and passed to the item renderer; item tells which row
     * was tapped.
     */
    interface SettingsListener {
        fun itemClicked(item: SettingsUIRowTypes.SettingsItemType)
    }

    /**
     * Implemented in onViewCreated and handed to the logout row's renderer; calling it opens the
     * confirmation dialog.
     */
    interface SettingsLogoutListener {
        fun logoutClicked()
    }
}
