/*
 * Adapts an EpisodeV2Binder to the renderer adapter's ViewBinder for EpisodeUIModel items, so
 * first binds and rebinds both go through the same bindViewWithViewHolder call. The binder is
 * built by default from the constructor arguments, then handed to the superclass and also kept as
 * a property.
 */
package com.ixmevo.ui.episode

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.events.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel

class EpisodeDetailsBinderV2(
    episodeCellOnClickListener: EpisodeCellOnClickListener,
    episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    layoutId: Int,
    showQueueMenu: Boolean = false,
    analytics: Analytics,
    getIndexOf: (EpisodeUIModel) -> Int,
    screenName: String,
    val binder: EpisodeV2Binder = EpisodeV2Binder(showQueueMenu, episodeCellOnClickHandler, episodeCellOnClickListener, analytics, getIndexOf, screenName)
) : ViewBinder<EpisodeUIModel>(layoutId, EpisodeUIModel::class.java, binder) {

    override fun bindView(model: EpisodeUIModel, finder: ViewHolder) {
        // A new empty list is passed as payloads, so a first bind looks like a rebind that has no
        // payloads.
        binder.bindViewWithViewHolder(model, finder.viewFinder, ArrayList())
    }

    override fun rebindView(model: EpisodeUIModel, finder: ViewHolder, payloads: List<Any>) {
        // The adapter's payloads are forwarded unchanged to the same binder.
        binder.bindViewWithViewHolder(model, finder.viewFinder, payloads)
    }
}
