/*
 * Combines an access flag with Google and Adyen subscription lists.
 */
package com.ixmevo.shared.data.models

data class SubscriptionsSchema constructor(
    val hasAccess: Boolean,
    val googleSubscriptions: List<GoogleSubscriptionsSchema>,
    val adyenSubscriptions: List<AdyenSubscriptionsSchema>,
)
