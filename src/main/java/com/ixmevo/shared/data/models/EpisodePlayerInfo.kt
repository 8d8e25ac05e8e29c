/*
 * Holds the totals, start offset and duration text computed by EpisodeEntity.getPlayerInfo.
 */
package com.ixmevo.shared.data.models

import com.ixmevo.shared.test.NoTest

@NoTest
data class EpisodePlayerInfo(
    val totalMinutes: Int,
    val totalSeconds: Int,
    val startPlayingAtMillis: Long,
    val durationSeparated: String
)
