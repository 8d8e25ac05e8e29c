/*
 * Carries one Boolean telling whether subscription access is held.
 */
package com.ixmevo.data.models

data class AdyenSubscriptionsSchema(
    val hasAccess: Boolean
)
