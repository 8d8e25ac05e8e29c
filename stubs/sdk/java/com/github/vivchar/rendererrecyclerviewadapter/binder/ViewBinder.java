// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. Draws items of one class with one layout.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import com.github.vivchar.rendererrecyclerviewadapter.ViewHolder;
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class ViewBinder<M extends ViewModel> {
    private final int mLayoutId;
    private final Class<M> mType;
    private final Binder<M> mBinder;

    public ViewBinder(int layoutId, Class<M> type, Binder<M> binder) {
        mLayoutId = layoutId;
        mType = type;
        mBinder = binder;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public Class<M> getType() {
        return mType;
    }

    /** A full bind: no payloads. */
    public void bindView(M model, ViewHolder holder) {
        mBinder.bindView(model, holder.getViewFinder(), new ArrayList<>());
    }

    /** A partial bind with the payloads of notifyItemChanged or of the DiffCallback. */
    public void rebindView(M model, ViewHolder holder, List<Object> payloads) {
        mBinder.bindView(model, holder.getViewFinder(), payloads);
    }

    public interface Binder<M> {
        void bindView(M model, ViewFinder finder, List<Object> payloads);
    }
}
