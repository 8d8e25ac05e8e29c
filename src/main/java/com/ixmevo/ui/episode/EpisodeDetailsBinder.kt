/*
 * Adapter ViewBinder for episode rows that hands drawing to a CustomEpisodeViewBinder, built from
 * its constructor arguments unless one is passed in. Both bind overrides pass the ViewHolder
 * itself, so the drag handle can report dragStarted.
 */
package com.ixmevo.ui.episode

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.events.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel

/**
 * The same binder instance goes to the superclass and to both overrides, so a supplied binder
 * replaces the one built from the other arguments everywhere.
 */
@Suppress("LongParameterList")
class EpisodeDetailsBinder(
    episodeCellOnClickListener: EpisodeCellOnClickListener,
    episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    layoutId: Int,
    showQueueMenu: Boolean = false,
    showDragHandler: Boolean = false,
    analytics: Analytics,
    getIndexOf: (EpisodeUIModel) -> Int,
    screenName: String,
    val binder: CustomEpisodeViewBinder =
        CustomEpisodeViewBinder(
            showQueueMenu,
            showDragHandler,
            episodeCellOnClickHandler,
            episodeCellOnClickListener,
            analytics,
            getIndexOf,
            screenName
        )
) : ViewBinder<EpisodeUIModel>(
    layoutId, EpisodeUIModel::class.java,
    binder
) {

    /**
     * A full bind uses an empty payload list, so the row is drawn from model alone.
     */
    override fun bindView(
        model: EpisodeUIModel,
        finder: ViewHolder
    ) {
        val viewFinder = finder.viewFinder
        binder.bindViewWithViewHolder(model, finder, viewFinder, mutableListOf())
    }

    /**
     * Payloads are forwarded, so an EpisodeUIModel in the first one redraws the row in place of
     * model.
     */
    override fun rebindView(
        model: EpisodeUIModel,
        finder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        val viewFinder = finder.viewFinder
        binder.bindViewWithViewHolder(model, finder, viewFinder, payloads)
    }
}
