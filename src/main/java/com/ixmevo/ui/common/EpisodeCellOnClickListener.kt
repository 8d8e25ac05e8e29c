/*
 * Callbacks a host screen provides for episode cells; dragStarted does nothing unless overridden,
 * while openEpisodeDetails must be implemented.
 */
package com.ixmevo.ui.common

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder

interface EpisodeCellOnClickListener {
    fun dragStarted(viewHolder: ViewHolder) {}
    fun openEpisodeDetails(id: Long)
}
