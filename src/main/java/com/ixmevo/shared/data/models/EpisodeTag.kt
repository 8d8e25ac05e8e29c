/*
 * Labels an episode; None has null displayText, so callers must check for null.
 */
package com.ixmevo.shared.data.models

enum class EpisodeTag(val displayText: String?) {
    Premium(displayText = "Premium"),
    RSS(displayText = "RSS"),
    None(displayText = null)
}
