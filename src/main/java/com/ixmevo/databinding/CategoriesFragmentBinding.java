/*
 * Holds typed references to the views of the categories_fragment layout, so callers can reach them
 * without their own findViewById calls. Both inflate overloads build the layout and pass its root
 * to bind. bind looks up each required child by id, wraps the states child in a StatesBinding, and
 * hands everything to the private constructor. Instances come only from inflate or bind, and every
 * field is final, so the references are fixed once the object exists.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class CategoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This holds a wrapper binding rather than the raw View; bind builds it from the child found
   * under R.id.categories_states.
   */
  @NonNull
  public final StatesBinding categoriesStates;

  @NonNull
  public final Toolbar categoriesToolbar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView fragmentCategoriesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentCategoriesSwipeRefresh;

  @NonNull
  public final AppCompatTextView topBarTitle;

  private CategoriesFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatesBinding categoriesStates, @NonNull Toolbar categoriesToolbar,
      @NonNull ComposeView composeView, @NonNull RecyclerView fragmentCategoriesRecyclerView,
      @NonNull SwipeRefreshLayout fragmentCategoriesSwipeRefresh,
      @NonNull AppCompatTextView topBarTitle) {
    this.rootView = rootView;
    this.categoriesStates = categoriesStates;
    this.categoriesToolbar = categoriesToolbar;
    this.composeView = composeView;
    this.fragmentCategoriesRecyclerView = fragmentCategoriesRecyclerView;
    this.fragmentCategoriesSwipeRefresh = fragmentCategoriesSwipeRefresh;
    this.topBarTitle = topBarTitle;
  }

  /**
   * Narrows the View that ViewBinding declares to CoordinatorLayout; the cast in bind ensures the
   * stored root really is one.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root's own layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, and attaching is done by hand below, so bind receives the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.categories_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoriesFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this block to the exception below; only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.categories_states;
      View categoriesStates = ViewBindings.findChildViewById(rootView, id);
      if (categoriesStates == null) {
        break missingId;
      }
      // The states child is wrapped before the remaining lookups, so StatesBinding.bind has
      // already run even if a later view turns out to be missing.
      StatesBinding binding_categoriesStates = StatesBinding.bind(categoriesStates);

      id = R.id.categories_toolbar;
      Toolbar categoriesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (categoriesToolbar == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fragment_categories_recycler_view;
      RecyclerView fragmentCategoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_categories_swipe_refresh;
      SwipeRefreshLayout fragmentCategoriesSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoriesSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.top_bar_title;
      AppCompatTextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with a ClassCastException rather than
      // the missing-view message.
      return new CategoriesFragmentBinding((CoordinatorLayout) rootView, binding_categoriesStates,
          categoriesToolbar, composeView, fragmentCategoriesRecyclerView,
          fragmentCategoriesSwipeRefresh, topBarTitle);
    }
    // id still holds the id of the lookup that failed. For example, if both categories_toolbar and
    // compose_view are absent, the lookups stop at the toolbar, so only categories_toolbar is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
