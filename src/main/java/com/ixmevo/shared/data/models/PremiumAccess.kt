/*
 * Pairs separate AllowedAccess values for podcasts and for audiobooks.
 */
package com.ixmevo.shared.data.models

data class PremiumAccess(
    val podcasts: AllowedAccess,
    val audiobooks: AllowedAccess
)
