// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. Finds (and caches) the views of one row.
package com.github.vivchar.rendererrecyclerviewadapter.binder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewFinder {
    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewFinder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V find(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("No view with id " + id + " in this row");
            }
            mViews.put(id, view);
        }
        return (V) view;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getRootView() {
        return (V) mRootView;
    }

    public ViewFinder setText(int id, CharSequence text) {
        this.<TextView>find(id).setText(text);
        return this;
    }

    public ViewFinder setTextColor(int id, int color) {
        this.<TextView>find(id).setTextColor(color);
        return this;
    }

    public ViewFinder setVisibility(int id, int visibility) {
        find(id).setVisibility(visibility);
        return this;
    }

    public ViewFinder setOnClickListener(int id, View.OnClickListener listener) {
        find(id).setOnClickListener(listener);
        return this;
    }
}
