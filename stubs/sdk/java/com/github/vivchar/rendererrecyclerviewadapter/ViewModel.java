// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. Marker for the items an adapter shows.
package com.github.vivchar.rendererrecyclerviewadapter;

public interface ViewModel {
}
