/*
 * Derives an episode's tag from its premium and RSS flags; when both are true it yields RSS, not
 * Premium.
 */
package com.ixmevo.shared.data.models

val EpisodeSearchItemSchema.tag: EpisodeTag
    get() = when {
        (!isPremium && isRss) -> EpisodeTag.RSS
        (isPremium && !isRss) -> EpisodeTag.Premium
        (!isPremium && !isRss) -> EpisodeTag.None
        else -> EpisodeTag.RSS
    }
