/*
 * Flow collector that persists the queue on each emission and ignores the emitted Boolean.
 */
package com.ixmevo.shared.player

import kotlinx.coroutines.flow.FlowCollector

class PersistQueueCollector(
    private val episode: SwitchToNextEpisode,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        episode.persistQueue()
    }
}
