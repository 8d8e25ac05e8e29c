/*
 * Binds episode rows for a renderer-based RecyclerView adapter by registering the given layout for
 * EpisodeUIModel items and handing all view work to one CustomEpisodeViewBinder. Unless a caller
 * supplies its own binder, it is built from the click listener, click handler, analytics, index
 * lookup and screen name. The same instance goes to the superclass and to both bind paths, and the
 * delegate receives the ViewHolder as well as its view finder.
 */
package com.ixmevo.ui.common

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.test.NoTest

@NoTest
class EpisodeDetailsBinder(
    episodeCellOnClickListener: EpisodeCellOnClickListener,
    episodeCellOnClickHandler: EpisodeCellOnClickHandler,
    layoutId: Int,
    showQueueMenu: Boolean = false,
    analytics: Analytics,
    getIndexOf: (EpisodeUIModel) -> Int,
    screenName: String,
    val binder: CustomEpisodeViewBinder = CustomEpisodeViewBinder(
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
        // A full bind passes a new empty payload list.
        binder.bindViewWithViewHolder(
            model = model,
            viewHolder = finder,
            finder = views,
            payloads = mutableListOf()
        )
    }

    override fun rebindView(
        model: EpisodeUIModel,
        finder: ViewHolder,
        payloads: List<Any>
    ) {
        val views = finder.viewFinder
        // A partial rebind forwards the adapter's payloads unchanged.
        binder.bindViewWithViewHolder(
            model = model,
            viewHolder = finder,
            finder = views,
            payloads = payloads
        )
    }
}
