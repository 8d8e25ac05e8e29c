/*
 * Binds episode rows for a renderer-based RecyclerView adapter by registering the given layout for
 * EpisodeUIModel items and delegating to one EpisodeV2Binder. Unless supplied, it is built from
 * the click callbacks, analytics, index lookup and screen name. Unlike EpisodeDetailsBinder, only
 * the view finder reaches the delegate, never the ViewHolder itself.
 */
package com.ixmevo.ui.common

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest

@NoTest
class EpisodeDetailsBinderV2(
    episodeCellOnClickListener: EpisodeCellOnClickListener,
    episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    layoutId: Int,
    showQueueMenu: Boolean = false,
    analytics: Analytics,
    getIndexOf: (EpisodeUIModel) -> Int,
    screenName: String,
    val binder: EpisodeV2Binder = EpisodeV2Binder(
        showQueueMenu = showQueueMenu,
        episodeCellOnClickHandler = episodeCellOnClickHandler,
        episodeCellOnClickListener = episodeCellOnClickListener,
        analytics = analytics,
        getIndexOf = getIndexOf,
        screenName = screenName
    )
) : ViewBinder<EpisodeUIModel>(
    layoutId,
    EpisodeUIModel::class.java,
    binder
) {

    override fun bindView(model: EpisodeUIModel, finder: ViewHolder) {
        val views = finder.viewFinder
        // A full bind sends a new empty payload list, so the delegate gets no partial-update data.
        binder.bindViewWithViewHolder(
            model = model,
            finder = views,
            payloads = mutableListOf()
        )
    }

    override fun rebindView(model: EpisodeUIModel, finder: ViewHolder, payloads: List<Any>) {
        val views = finder.viewFinder
        // A rebind forwards the adapter's payloads as given.
        binder.bindViewWithViewHolder(
            model = model,
            finder = views,
            payloads = payloads
        )
    }
}
