/*
 * Syncs the user's subscription state with the last saved one. execute() fetches the current
 * state, reads the stored state, and emits a content refresh on any premium/non-premium change. An
 * upgrade also triggers the new-subscription analytics call. The new state is then saved.
 */
package com.ixmevo.subscription

import com.ixmevo.ui.user.UserSubscriptionState
import com.ixmevo.ui.user.model.SubscriptionState
import com.ixmevo.utils.DebugLogger

class VerifySubscriptionState(
    private val dataStorage: UserSubscriptionDataStorage,
    private val subscriptionState: UserSubscriptionState,
    private val subscriptionAnalyticsLoggerFacade: SubscriptionAnalyticsLoggerFacade,
    private val globalContentRefreshEvent: GlobalContentRefreshEvent,
    private val debugLogger: DebugLogger,
) {

    suspend fun execute() {
        subscriptionState.fetchSubscriptionState()

        // The stored value is overwritten only at the end, so here it still holds the previous
        // run's state.
        val existingState = dataStorage.getUserSubscriptionState()
        val newState = subscriptionState.state.value

        // With no stored state, as on a first run, neither branch matches and the new state is
        // only saved.
        if (newState == SubscriptionState.PREMIUM && existingState == SubscriptionState.NON_PREMIUM) {
            globalContentRefreshEvent.emit()
            subscriptionAnalyticsLoggerFacade.eventNewSubscription()
            debugLogger.log(this.toString()) { "New subscription detected." }
        }

        if (newState == SubscriptionState.NON_PREMIUM && existingState == SubscriptionState.PREMIUM) {
            globalContentRefreshEvent.emit()
            debugLogger.log(this.toString()) { "Subscription cancellation detected." }
        }

        // This is saved last, so the next execute() compares against this run's result.
        dataStorage.setUserSubscriptionState(newState)
    }
}
