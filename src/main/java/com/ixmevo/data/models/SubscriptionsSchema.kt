/*
 * Subscription status with a hasAccess flag and two separate lists of subscription entries.
 */
package com.ixmevo.data.models

data class SubscriptionsSchema(
    val hasAccess: Boolean,
    val googleSubscriptions: List<GoogleSubscriptionsSchema>,
    val adyenSubscriptions: List<AdyenSubscriptionsSchema>
)
