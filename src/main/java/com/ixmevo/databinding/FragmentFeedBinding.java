/*
 * Holds typed references to the views of the fragment_feed layout: the app bar, a toolbar with a
 * sort button, a swipe-refresh container, the filter and main RecyclerViews, an empty-state
 * message, a divider and a nested StatesBinding. Either inflate overload inflates the layout and
 * passes its root to bind(), which resolves each id under that root, wraps the feed_states view in
 * its own StatesBinding, and only then calls the private constructor. A missing id ends in a
 * NullPointerException that names it, and the root must be a CoordinatorLayout, which is also
 * exposed as feedCoordinator.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixmevo.R;

public final class FragmentFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout feedAppbar;

  /**
   * Not looked up by id: bind() stores the root itself here, so this is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout feedCoordinator;

  /**
   * A nested binding rather than a view; it is built from the view that bind() found under the
   * feed_states id.
   */
  @NonNull
  public final StatesBinding feedStates;

  @NonNull
  public final Toolbar feedToolbar;

  @NonNull
  public final View filterButtonsDivider;

  @NonNull
  public final AppCompatTextView fragmentFeedEmptyMessage;

  @NonNull
  public final RecyclerView fragmentFeedFilterRecyclerView;

  @NonNull
  public final RecyclerView fragmentFeedRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentFeedSwipeRefresh;

  @NonNull
  public final AppCompatImageButton toolbarSortIcon;

  /**
   * Private, so bind() is the only way to obtain an instance; it stores its arguments without
   * checking them.
   */
  private FragmentFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout feedAppbar, @NonNull CoordinatorLayout feedCoordinator,
      @NonNull StatesBinding feedStates, @NonNull Toolbar feedToolbar,
      @NonNull View filterButtonsDivider, @NonNull AppCompatTextView fragmentFeedEmptyMessage,
      @NonNull RecyclerView fragmentFeedFilterRecyclerView,
      @NonNull RecyclerView fragmentFeedRecyclerView,
      @NonNull SwipeRefreshLayout fragmentFeedSwipeRefresh,
      @NonNull AppCompatImageButton toolbarSortIcon) {
    this.rootView = rootView;
    this.feedAppbar = feedAppbar;
    this.feedCoordinator = feedCoordinator;
    this.feedStates = feedStates;
    this.feedToolbar = feedToolbar;
    this.filterButtonsDivider = filterButtonsDivider;
    this.fragmentFeedEmptyMessage = fragmentFeedEmptyMessage;
    this.fragmentFeedFilterRecyclerView = fragmentFeedFilterRecyclerView;
    this.fragmentFeedRecyclerView = fragmentFeedRecyclerView;
    this.fragmentFeedSwipeRefresh = fragmentFeedSwipeRefresh;
    this.toolbarSortIcon = toolbarSortIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while supplying the parent gives the root its LayoutParams without attaching
    // it, and attachment is then done explicitly only on request; parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.feed_appbar;
      AppBarLayout feedAppbar = ViewBindings.findChildViewById(rootView, id);
      if (feedAppbar == null) {
        break missingId;
      }

      // The cast happens here, before the remaining lookups, so a root that is not a
      // CoordinatorLayout throws ClassCastException even if a later id such as feed_toolbar is
      // missing; only a missing feed_appbar is reported ahead of it.
      CoordinatorLayout feedCoordinator = (CoordinatorLayout) rootView;

      id = R.id.feed_states;
      // Fetched as a plain View and null-checked first, so a missing include is reported with the
      // feed_states id before StatesBinding.bind is ever called.
      View feedStates = ViewBindings.findChildViewById(rootView, id);
      if (feedStates == null) {
        break missingId;
      }
      StatesBinding binding_feedStates = StatesBinding.bind(feedStates);

      id = R.id.feed_toolbar;
      Toolbar feedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (feedToolbar == null) {
        break missingId;
      }

      id = R.id.filter_buttons_divider;
      View filterButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonsDivider == null) {
        break missingId;
      }

      id = R.id.fragment_feed_empty_message;
      AppCompatTextView fragmentFeedEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedEmptyMessage == null) {
        break missingId;
      }

      id = R.id.fragment_feed_filter_recycler_view;
      RecyclerView fragmentFeedFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedFilterRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_feed_recycler_view;
      RecyclerView fragmentFeedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_feed_swipe_refresh;
      SwipeRefreshLayout fragmentFeedSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFeedSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar_sort_icon;
      AppCompatImageButton toolbarSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSortIcon == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside feedCoordinator, so two constructor
      // arguments refer to the same view.
      return new FragmentFeedBinding((CoordinatorLayout) rootView, feedAppbar, feedCoordinator,
          binding_feedStates, feedToolbar, filterButtonsDivider, fragmentFeedEmptyMessage,
          fragmentFeedFilterRecyclerView, fragmentFeedRecyclerView, fragmentFeedSwipeRefresh,
          toolbarSortIcon);
    }
    // id still holds the id of the failed lookup, and its resource name makes the message identify
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
