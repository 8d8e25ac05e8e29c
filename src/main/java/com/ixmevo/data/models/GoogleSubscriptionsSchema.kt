/*
 * Holds one flag, hasAccess, that reports whether access is granted.
 */
package com.ixmevo.data.models

data class GoogleSubscriptionsSchema(val hasAccess: Boolean)
