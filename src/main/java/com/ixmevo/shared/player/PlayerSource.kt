package com.ixmevo.shared.player

/**
 * Used to determine the player source.
 */
enum class PlayerSource {
    /**
     * Reordering these entries changes their ordinal values and the values() order.
     */
    Android,
    Auto,
    ChromeCast
}
