/*
 * Row callbacks for opening episode details by id and for an optional drag start that does nothing
 * by default.
 */
package com.ixmevo.ui.episode

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder

interface EpisodeCellOnClickListener {
    fun openEpisodeDetails(id: Long)
    fun dragStarted(viewHolder: ViewHolder) {}
}
