/*
 * Renders the manage-subscription screen from ManageSubscriptionViewModel, which Koin supplies by
 * default. On first composition it asks the model for the subscription type, and a separate effect
 * listens to the model's one-off view events. The model's view state flows into
 * ManageSubscriptionContent, which shows a spinner while idle and, once data is loaded, a banner
 * chosen by screen type. An Error event leaves the screen by popping the navigation back stack and
 * then shows a short toast.
 */
package com.ixmevo.ui.subscription

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.findNavController
import com.ixmevo.R
import com.ixmevo.shared.theme.IxmevoTheme
import com.ixmevo.shared.utils.showShortToast
import com.ixmevo.ui.common.IxmevoCircularProgressIndicator
import com.ixmevo.ui.common.IxmevoCollapsingDestinationTopBar
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel.ScreenType
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel.ViewEvent
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel.ViewState
import com.ixmevo.ui.subscription.components.IxmevoPremiumBannerLarge
import com.ixmevo.ui.subscription.components.IxmevoPremiumBannerSmall
import com.ixmevo.utils.ContentDescription
import org.koin.androidx.compose.koinViewModel

@Composable
fun ManageSubscriptionLayout(
    model: ManageSubscriptionViewModel = koinViewModel()
) {
    // Collection pauses when the lifecycle drops below STARTED, and each new state triggers
    // recomposition of the content below.
    val viewState by model.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // findNavController throws if this Compose view is not hosted inside a navigation graph, so
    // the screen must be shown from a NavHost destination.
    val navController = LocalView.current.findNavController()

    /**
     * Invoking functions
     */
    LaunchedEffect(null) {
        // The constant null key makes the effect start once per entry into composition, so
        // recomposition does not fetch the subscription type again.
        model.fetchSubscriptionType()
    }

    /**
     * Handling view events
     */
    LaunchedEffect(null) {
        // Collection runs for as long as the screen stays in composition, so every event emitted
        // while it is visible is handled.
        model.viewEvents.collect {
            when (it) {
                ViewEvent.Error -> {
                    // Popping first leaves the screen, and the toast still shows because it uses
                    // the context captured above.
                    navController.popBackStack()
                    context.showShortToast(R.string.something_went_wrong)
                }
            }
        }
    }

    IxmevoTheme {
        IxmevoCollapsingDestinationTopBar(title = stringResource(id = R.string.manage_subscription)) {
            ManageSubscriptionContent(viewState)
        }
    }
}

@Composable private fun ManageSubscriptionContent(state: ViewState) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        when (state) {
            is ViewState.DataLoaded -> {
                // Screen types other than NON_PREMIUM and WEB_SUBSCRIPTION fall to the empty
                // branch and leave the padded box blank.
                when (state.screenType) {
                    ScreenType.NON_PREMIUM -> {
                        IxmevoPremiumBannerLarge(
                            headerTextResId = R.string.premium_promo_banner_title,
                            descriptionTextResId = R.string.premium_promo_banner_description,
                            bulletPoint1TextResId = R.string.premium_promo_banner_bullet_1,
                            bulletPoint2TextResId = R.string.premium_promo_banner_bullet_2,
                            bulletPoint3TextResId = R.string.premium_promo_banner_bullet_3,
                            contentDescription = ContentDescription(automationTestsLocator = "banner_try_ixmevo_premium"),
                            bannerViewAnalyticsEvent = {

                            },
                        )
                    }
                    ScreenType.WEB_SUBSCRIPTION -> {
                        IxmevoPremiumBannerSmall(
                            headerTextResId = R.string.premium_banner_purchased_outside_title,
                            descriptionTextResId = R.string.premium_banner_purchased_outside_descritpion,
                            contentDescription = ContentDescription(automationTestsLocator = "banner_manage_premium_subscription")
                        )
                    }
                    else -> {}
                }

            }
            is ViewState.Idle -> {
                // Idle is treated as loading; states other than Idle and DataLoaded draw nothing.
                IxmevoCircularProgressIndicator()
            }
            else -> {}
        }
    }
}
