// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library.
package com.github.vivchar.rendererrecyclerviewadapter;

public abstract class DefaultDiffCallback<T extends ViewModel> extends DiffCallback<T> {
}
