/*
 * Response body saying whether subscriptions grant the user access.
 */
package com.ixmevo.shared.data.models

data class AdyenSubscriptionsSchema(val hasAccess: Boolean)
