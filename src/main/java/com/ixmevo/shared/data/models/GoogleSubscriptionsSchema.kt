/*
 * Holds a single flag telling whether access is granted.
 */
package com.ixmevo.shared.data.models

data class GoogleSubscriptionsSchema(
    val hasAccess: Boolean
)
