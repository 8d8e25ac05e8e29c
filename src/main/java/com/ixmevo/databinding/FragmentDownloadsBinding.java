/*
 * Binds the downloads screen layout: a CoordinatorLayout root holding an app bar, a toolbar, an
 * empty-state text, an episode list and the list's swipe-to-refresh container. inflate builds the
 * tree and passes it to bind. bind resolves each child ID in turn and throws at the first one
 * missing. On success, the private constructor stores all five children and the root in final
 * fields.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixmevo.R;

public final class FragmentDownloadsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout downloadsAppbar;

  @NonNull
  public final Toolbar downloadsToolbar;

  @NonNull
  public final TextView fragmentOfflineEmptyMessage;

  @NonNull
  public final RecyclerView fragmentOfflineEpisodesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentOfflineEpisodesSwipeRefresh;

  private FragmentDownloadsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout downloadsAppbar, @NonNull Toolbar downloadsToolbar,
      @NonNull TextView fragmentOfflineEmptyMessage,
      @NonNull RecyclerView fragmentOfflineEpisodesRecyclerView,
      @NonNull SwipeRefreshLayout fragmentOfflineEpisodesSwipeRefresh) {
    this.rootView = rootView;
    this.downloadsAppbar = downloadsAppbar;
    this.downloadsToolbar = downloadsToolbar;
    this.fragmentOfflineEmptyMessage = fragmentOfflineEmptyMessage;
    this.fragmentOfflineEpisodesRecyclerView = fragmentOfflineEpisodesRecyclerView;
    this.fragmentOfflineEpisodesSwipeRefresh = fragmentOfflineEpisodesSwipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means default layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout params. Adding the view is left
    // to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from top to bottom; the first null breaks out here with id still set to that
    // view's ID.
    missingId: {
      id = R.id.downloads_appbar;
      // findChildViewById skips rootView itself and returns null for an ID that is not found
      // beneath it.
      AppBarLayout downloadsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadsAppbar == null) {
        break missingId;
      }

      id = R.id.downloads_toolbar;
      Toolbar downloadsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (downloadsToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_offline_empty_message;
      TextView fragmentOfflineEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_offline_episodes_recycler_view;
      RecyclerView fragmentOfflineEpisodesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineEpisodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_offline_episodes_swipe_refresh;
      SwipeRefreshLayout fragmentOfflineEpisodesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOfflineEpisodesSwipeRefresh == null) {
        break missingId;
      }

      // Casting the root requires a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new FragmentDownloadsBinding((CoordinatorLayout) rootView, downloadsAppbar,
          downloadsToolbar, fragmentOfflineEmptyMessage, fragmentOfflineEpisodesRecyclerView,
          fragmentOfflineEpisodesSwipeRefresh);
    }
    // Example: a layout that lacks the empty message stops after two lookups, and the resource
    // name of fragment_offline_empty_message goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
