/*
 * Hands the episode to markAsPlayedManager.asPlayed and adds nothing else.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.feature.common.EpisodeUIModel

suspend fun SwitchToNextEpisode.markEpisodeAsPlayed(episode: EpisodeUIModel) {
    markAsPlayedManager.asPlayed(episode)
}
