// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. A row's holder, with a ViewFinder over the row's views.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewFinder;

public class ViewHolder extends RecyclerView.ViewHolder {
    private final ViewFinder mViewFinder;

    public ViewHolder(View itemView) {
        super(itemView);
        mViewFinder = new ViewFinder(itemView);
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }
}
