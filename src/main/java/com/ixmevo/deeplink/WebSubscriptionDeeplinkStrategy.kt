/*
 * Handles a web subscription deeplink. When the link's userId differs from the session's, it logs
 * out and stops. Otherwise it fetches subscription state, syncs user info and broadcasts a content
 * refresh. It then stores the current subscription state and opens the premium customization
 * screen.
 */
package com.ixmevo.deeplink

import android.net.Uri

import androidx.core.os.bundleOf

import com.ixmevo.R
import com.ixmevo.authentication.LogOutMobile
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.deeplink.DeeplinkStrategy
import com.ixmevo.shared.feature.subscription.SubscriptionState
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.navigation.navigationDestinationOf
import com.ixmevo.shared.navigation.Navigator
import com.ixmevo.shared.navigation.Navigator.BackstackBehaviour.ADD_IF_NOT_CURRENT

class WebSubscriptionDeeplinkStrategy(
    private val logOut: LogOutMobile,
    private val subscriptionState: UserSubscriptionState,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    private val dataStorage: UserSubscriptionDataStorage,
    private val navigator: Navigator,
    private val userInfoSession: UserInfoSession,
) : DeeplinkStrategy {
    override suspend fun execute(deeplinkUri: Uri) {
        // A missing userId parameter reads as null, so it matches only when the session id is null
        // too.
        if (deeplinkUri.getQueryParameter("userId") != userInfoSession.userId) {
            // link belongs to a different user than the current session - log out
            logOut.execute()
            return
        }

        // Fetching comes before state.value is read below, so the value is read after the refresh.
        subscriptionState.fetchSubscriptionState()
        userInfoSession.synchronize()
        globalContentRefreshEvent.emit()

        // set UserSubscriptionState in data storage
        val userSubscriptionState = subscriptionState.state.value as SubscriptionState
        dataStorage.setUserSubscriptionState(userSubscriptionState)

        val destination = navigationDestinationOf(
            R.id.premiumCustomizationSelectionFragment,
            "welcome_premium_fragment",
        )
        // The home tab id is passed to the opened screen under the key destination.
        val navigationArguments = bundleOf(
            "destination" to R.id.bottom_navigation_home,
        )
        navigator.navigateTo(destination, ADD_IF_NOT_CURRENT, navigationArguments)
    }
}
