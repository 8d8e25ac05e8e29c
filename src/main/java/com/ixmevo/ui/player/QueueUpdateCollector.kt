/*
 * On each emitted value, whatever it is, refreshes the queues and then persists them, in that
 * order.
 */
package com.ixmevo.ui.player

import kotlinx.coroutines.flow.FlowCollector

class QueueUpdateCollector(private val episode: SwitchToNextEpisode) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        episode.updateQueues()
        episode.persistQueue()
    }
}
