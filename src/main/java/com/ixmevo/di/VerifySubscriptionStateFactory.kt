/*
 * Builds a VerifySubscriptionState from five dependencies resolved out of the Koin scope:
 * subscription data storage, subscription state, the subscription analytics facade, a content
 * refresh event and the DebugLogger.
 */
package com.ixmevo.di

import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.subscription.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.subscription.UserSubscriptionDataStorage
import com.ixmevo.subscription.VerifySubscriptionState
import com.ixmevo.ui.user.UserSubscriptionState
import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VerifySubscriptionStateFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // These types come from com.ixmevo.subscription and com.ixmevo.ui.user, so Koin looks them
        // up as different classes from the same-named shared.feature types that the other
        // factories build.
        val userSubscriptionDataStorage: UserSubscriptionDataStorage = scope.get<UserSubscriptionDataStorage>()
        val userSubscriptionState: UserSubscriptionState = scope.get<UserSubscriptionState>()
        val subscriptionAnalyticsLoggerFacade: SubscriptionAnalyticsLoggerFacade = scope.get<SubscriptionAnalyticsLoggerFacade>()
        val globalContentRefreshEvent: GlobalContentRefreshEvent = scope.get<GlobalContentRefreshEvent>()
        val debugLogger: DebugLogger = scope.get<DebugLogger>()
        // Arguments are passed in the same order they were resolved, which must match the
        // constructor's parameter order.
        return VerifySubscriptionState(
            userSubscriptionDataStorage,
            userSubscriptionState,
            subscriptionAnalyticsLoggerFacade,
            globalContentRefreshEvent,
            debugLogger
        )
    }
}
