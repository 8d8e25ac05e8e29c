/*
 * Binds the podcast list screen, a CoordinatorLayout root holding an app bar, a toolbar, a
 * swipe-refresh container, a recycler view and an included states layout. bind checks five child
 * IDs in a fixed order. For the included layout, it wraps the found view in its own StatesBinding,
 * so callers reach those views through myPodcastsStates. The root is stored twice, as rootView and
 * as myPodcastsCoordinator, so getRoot() and that field return the same object. A missing ID
 * aborts with a NullPointerException naming the first one not found.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class MyPodcastsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentMyPodcastsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentMyPodcastsSwipeRefresh;

  @NonNull
  public final AppBarLayout myPodcastsAppbar;

  /**
   * Same object as rootView and getRoot(); no separate lookup is done for it.
   */
  @NonNull
  public final CoordinatorLayout myPodcastsCoordinator;

  /**
   * A nested binding over the included states layout rather than a single view, so its children
   * are reached through this object's own fields.
   */
  @NonNull
  public final StatesBinding myPodcastsStates;

  @NonNull
  public final Toolbar myPodcastsToolbar;

  private MyPodcastsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentMyPodcastsRecyclerView,
      @NonNull SwipeRefreshLayout fragmentMyPodcastsSwipeRefresh,
      @NonNull AppBarLayout myPodcastsAppbar, @NonNull CoordinatorLayout myPodcastsCoordinator,
      @NonNull StatesBinding myPodcastsStates, @NonNull Toolbar myPodcastsToolbar) {
    this.rootView = rootView;
    this.fragmentMyPodcastsRecyclerView = fragmentMyPodcastsRecyclerView;
    this.fragmentMyPodcastsSwipeRefresh = fragmentMyPodcastsSwipeRefresh;
    this.myPodcastsAppbar = myPodcastsAppbar;
    this.myPodcastsCoordinator = myPodcastsCoordinator;
    this.myPodcastsStates = myPodcastsStates;
    this.myPodcastsToolbar = myPodcastsToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached with parent supplying layout params, then added only if
    // requested. Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.my_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPodcastsBinding bind(@NonNull View rootView) {
    int id;
    // Order decides the error message. IDs are tried as recycler view, swipe refresh, app bar,
    // states, then toolbar, so a layout missing both the app bar and the toolbar reports only the
    // app bar.
    missingId: {
      id = R.id.fragment_my_podcasts_recycler_view;
      RecyclerView fragmentMyPodcastsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPodcastsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_my_podcasts_swipe_refresh;
      SwipeRefreshLayout fragmentMyPodcastsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyPodcastsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.my_podcasts_appbar;
      AppBarLayout myPodcastsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (myPodcastsAppbar == null) {
        break missingId;
      }

      // The root itself serves as the coordinator, so this field comes from casting rootView
      // rather than from an ID search. The cast throws ClassCastException if the root is not a
      // CoordinatorLayout.
      CoordinatorLayout myPodcastsCoordinator = (CoordinatorLayout) rootView;

      id = R.id.my_podcasts_states;
      // Found as a plain View because it is the root of an included layout. A null result breaks
      // out before StatesBinding.bind is reached.
      View myPodcastsStates = ViewBindings.findChildViewById(rootView, id);
      if (myPodcastsStates == null) {
        break missingId;
      }
      // StatesBinding.bind runs here, between the app bar and toolbar lookups. Anything it throws
      // surfaces before the toolbar is checked, and its result, not the raw view, is what gets
      // stored.
      StatesBinding binding_myPodcastsStates = StatesBinding.bind(myPodcastsStates);

      id = R.id.my_podcasts_toolbar;
      Toolbar myPodcastsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myPodcastsToolbar == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once cast here and once as myPodcastsCoordinator, so
      // both fields refer to the same CoordinatorLayout.
      return new MyPodcastsBinding((CoordinatorLayout) rootView, fragmentMyPodcastsRecyclerView,
          fragmentMyPodcastsSwipeRefresh, myPodcastsAppbar, myPodcastsCoordinator,
          binding_myPodcastsStates, myPodcastsToolbar);
    }
    // id holds whichever of the five IDs failed last, and its resource name makes the message
    // readable. The included layout's ID is reported when the states view itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
