// Stand-in for the RendererRecyclerViewAdapter 2.x API (com.github.vivchar; only 3.x is served):
// not the real library. Each item is drawn by the first registered ViewBinder for its class.
package com.github.vivchar.rendererrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.vivchar.rendererrecyclerviewadapter.binder.LoadMoreViewBinder;
import com.github.vivchar.rendererrecyclerviewadapter.binder.ViewBinder;

import java.util.ArrayList;
import java.util.List;

public class RendererRecyclerViewAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected final List<ViewModel> mItems = new ArrayList<>();
    private final List<ViewBinder<?>> mBinders = new ArrayList<>();
    private DiffCallback<? extends ViewModel> mDiffCallback;

    public void registerRenderer(ViewBinder<?> binder) {
        mBinders.add(binder);
    }

    public void setDiffCallback(DiffCallback<? extends ViewModel> diffCallback) {
        mDiffCallback = diffCallback;
    }

    public List<ViewModel> getItems() {
        return mItems;
    }

    /**
     * Copies the items. With a DiffCallback the changes are computed and dispatched (changed items
     * get its payload); without one the whole list is redrawn.
     */
    @SuppressWarnings("unchecked")
    public void setItems(List<ViewModel> items) {
        final List<ViewModel> oldItems = new ArrayList<>(mItems);
        final List<ViewModel> newItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        final DiffCallback<ViewModel> callback = (DiffCallback<ViewModel>) mDiffCallback;
        mItems.clear();
        mItems.addAll(newItems);
        if (callback == null) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                ViewModel oldItem = oldItems.get(oldPosition);
                ViewModel newItem = newItems.get(newPosition);
                return oldItem.getClass() == newItem.getClass() && callback.areItemsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(oldItems.get(oldPosition), newItems.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                return callback.getChangePayload(oldItems.get(oldPosition), newItems.get(newPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    /** Adds a load-more row at the end (drawn by a registered LoadMoreViewBinder) until the next setItems. */
    public void showLoadMore() {
        if (mItems.isEmpty() || !(mItems.get(mItems.size() - 1) instanceof LoadMoreViewBinder.LoadMoreItem)) {
            mItems.add(new LoadMoreViewBinder.LoadMoreItem());
            notifyItemInserted(mItems.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        ViewModel item = mItems.get(position);
        Class<?> itemClass = item.getClass();
        for (int i = 0; i < mBinders.size(); i++) {
            Class<?> type = mBinders.get(i).getType();
            if (type == itemClass) return i;
        }
        for (int i = 0; i < mBinders.size(); i++) {
            if (mBinders.get(i).getType().isInstance(item)) return i;
        }
        throw new IllegalStateException("No renderer registered for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mBinders.get(viewType).getLayoutId(), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        binderFor(holder).bindView(mItems.get(position), holder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            binderFor(holder).bindView(mItems.get(position), holder);
        } else {
            binderFor(holder).rebindView(mItems.get(position), holder, payloads);
        }
    }

    @SuppressWarnings("unchecked")
    private ViewBinder<ViewModel> binderFor(ViewHolder holder) {
        return (ViewBinder<ViewModel>) mBinders.get(holder.getItemViewType());
    }
}
