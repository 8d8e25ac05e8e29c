package com.ixmevo.shared.feature.purchase

import com.ixmevo.shared.feature.subscription.UserSubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider

/**
 * The purchase side of the subscription: what a purchase updates (the subscription state and the
 * user's session). Handed to the PurchasesClient.
 */
class PurchaseEvents(
    val subscriptionState: UserSubscriptionState,
    val session: UserInfoSession,
    val dispatchersProvider: DispatchersProvider,
)
