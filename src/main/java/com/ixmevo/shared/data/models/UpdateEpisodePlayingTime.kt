/*
 * Bundles an episode id with a current spot, a play mode and an action code that defaults to 1.
 */
package com.ixmevo.shared.data.models

data class UpdateEpisodePlayingTime (
    val episodeId: Long,
    val currentSpotSec: Long,
    val playMode: String,
    val playAction: Int = 1
)
