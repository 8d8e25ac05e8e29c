// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. Draws the row that showLoadMore() adds.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

public class LoadMoreViewBinder extends ViewBinder<LoadMoreViewBinder.LoadMoreItem> {
    public LoadMoreViewBinder(int layoutId) {
        super(layoutId, LoadMoreItem.class, (model, finder, payloads) -> {
        });
    }

    /** The item standing for the load-more row. */
    public static final class LoadMoreItem implements ViewModel {
    }
}
