/*
 * Rebuilds the playlist queue from a triple such as loadPreviousQueue returns, passing its three
 * parts in order.
 */
package com.ixmevo.ui.player

import com.ixmevo.ui.episode.EpisodeUIModel

fun restorePreviousQueue(
    episode: SwitchToNextEpisode,
    previousQueue: Triple<EpisodeUIModel, List<EpisodeUIModel>, List<EpisodeUIModel>>,
) {
    episode.playlistQueue.restore(
        previousQueue.first,
        previousQueue.second,
        previousQueue.third,
    )
}
