// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. Tells the adapter how an old and a new list differ (see setItems).
package com.github.vivchar.rendererrecyclerviewadapter;

public abstract class DiffCallback<T extends ViewModel> {
    public abstract boolean areItemsTheSame(T oldItem, T newItem);

    public abstract boolean areContentsTheSame(T oldItem, T newItem);

    /** A payload for a changed item (given to rebindView), or null for a full rebind. */
    public Object getChangePayload(T oldItem, T newItem) {
        return null;
    }
}
