/*
 * Carries a single flag saying whether access is allowed.
 */
package com.ixmevo.shared.data.models

data class AllowedAccess(
    val allowed: Boolean,
)
