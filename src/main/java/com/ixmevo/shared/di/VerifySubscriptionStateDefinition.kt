/*
 * Builds VerifySubscriptionState for Koin from six dependencies resolved from the scope: stored
 * subscription data, subscription state, subscription analytics, the global content refresh event,
 * the user session and debug logging.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facade.SubscriptionAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import com.ixmevo.shared.feature.subscription.VerifySubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VerifySubscriptionStateDefinition : (Scope, ParametersHolder) -> VerifySubscriptionState {

    /**
     * This pulls in the chains of other definitions: UserSubscriptionState needs
     * SubscriptionRepository and so IxmevoService, and the analytics facade needs
     * CompositeAnalyticsLogger, so a break anywhere there fails this call.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): VerifySubscriptionState = VerifySubscriptionState(
        dataStorage = scope.get<UserSubscriptionDataStorage>(),
        subscriptionState = scope.get<UserSubscriptionState>(),
        subscriptionAnalyticsLoggerFacade = scope.get<SubscriptionAnalyticsLoggerFacade>(),
        globalContentRefreshEvent = scope.get<GlobalContentRefreshEvent>(),
        userInfoSession = scope.get<UserInfoSession>(),
        debugLogger = scope.get<DebugLogger>(),
    )
}
