/*
 * Detects when the user's subscription moves between premium and non-premium by comparing a
 * freshly fetched state with the value saved by the previous run. On either change it
 * re-synchronises user info and emits a global content refresh. Only an upgrade also logs a
 * new-subscription analytics event. The fetched state is then saved, so the next call compares
 * against it.
 */
package com.ixmevo.shared.feature.subscription

import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DebugLogger

/**
 * Compares the freshly fetched subscription state with the stored one and reacts to changes.
 */
class VerifySubscriptionState(
    private val dataStorage: UserSubscriptionDataStorage,
    private val subscriptionState: UserSubscriptionState,
    private val subscriptionAnalyticsLoggerFacade: SubscriptionAnalyticsLoggerFacade,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    private val userInfoSession: UserInfoSession,
    private val debugLogger: DebugLogger
) {

    suspend fun execute() {
        //Fetch the latest subscription state.
        subscriptionState.fetchSubscriptionState()

        // This must be read before the last line of the method overwrites it, because it holds the
        // state saved by the previous execute call.
        val previousSubState = dataStorage.getUserSubscriptionState()
        val currentSubState = subscriptionState.state.value

        // Any pair not matched by these two checks, such as PREMIUM to PREMIUM, only updates
        // storage.
        if (currentSubState == SubscriptionState.PREMIUM && previousSubState == SubscriptionState.NON_PREMIUM) {
            // The user has upgraded to a premium subscription.
            userInfoSession.synchronize()
            globalContentRefreshEvent.emit()
            subscriptionAnalyticsLoggerFacade.eventNewSubscription()
            debugLogger.log(toString()) { "New subscription detected." }
        }

        if (currentSubState == SubscriptionState.NON_PREMIUM && previousSubState == SubscriptionState.PREMIUM) {
            //The user has cancelled the premium subscription.
            userInfoSession.synchronize()
            globalContentRefreshEvent.emit()
            debugLogger.log(toString()) { "Subscription cancellation detected." }
        }

        // The state is saved even when it has not changed, so a transition is acted on once and
        // not again on later calls.
        dataStorage.setUserSubscriptionState(currentSubState)
    }
}
