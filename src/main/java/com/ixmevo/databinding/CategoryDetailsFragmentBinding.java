/*
 * Gives typed access to the views of the category_details_fragment layout: an app bar, a title, a
 * toolbar, a compose view, a list inside a swipe-refresh container, and an included states view.
 * inflate creates the layout and passes its root to bind. bind checks the seven children in a
 * fixed order, builds a StatesBinding for the states child, and calls the private constructor. Any
 * child that cannot be found ends bind with an exception, so a constructed binding never holds a
 * null field.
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

import com.google.android.material.appbar.AppBarLayout;
import com.ixmevo.R;

public final class CategoryDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout categoryAppbar;

  /**
   * This is a nested binding created from the child with id category_details_states, not the child
   * view itself.
   */
  @NonNull
  public final StatesBinding categoryDetailsStates;

  @NonNull
  public final AppCompatTextView categoryTitle;

  @NonNull
  public final Toolbar categoryToolbar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView fragmentCategoryDetailsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentCategoryDetailsSwipeRefresh;

  private CategoryDetailsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout categoryAppbar, @NonNull StatesBinding categoryDetailsStates,
      @NonNull AppCompatTextView categoryTitle, @NonNull Toolbar categoryToolbar,
      @NonNull ComposeView composeView, @NonNull RecyclerView fragmentCategoryDetailsRecyclerView,
      @NonNull SwipeRefreshLayout fragmentCategoryDetailsSwipeRefresh) {
    this.rootView = rootView;
    this.categoryAppbar = categoryAppbar;
    this.categoryDetailsStates = categoryDetailsStates;
    this.categoryTitle = categoryTitle;
    this.categoryToolbar = categoryToolbar;
    this.composeView = composeView;
    this.fragmentCategoryDetailsRecyclerView = fragmentCategoryDetailsRecyclerView;
    this.fragmentCategoryDetailsSwipeRefresh = fragmentCategoryDetailsSwipeRefresh;
  }

  /**
   * Covariant override: callers get the CoordinatorLayout without casting, which is valid because
   * bind casts the root before constructing.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent; the returned root is not attached anywhere until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false; with true the inflater would return
    // the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.category_details_fragment, parent, false);
    // Attaching needs a non-null parent; the annotation allows null only when this flag is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryDetailsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup share the single throw below instead of repeating
    // it seven times.
    missingId: {
      id = R.id.category_appbar;
      AppBarLayout categoryAppbar = ViewBindings.findChildViewById(rootView, id);
      if (categoryAppbar == null) {
        break missingId;
      }

      id = R.id.category_details_states;
      View categoryDetailsStates = ViewBindings.findChildViewById(rootView, id);
      if (categoryDetailsStates == null) {
        break missingId;
      }
      // The wrapper is built as soon as its view is found, after the app bar check and before the
      // title check.
      StatesBinding binding_categoryDetailsStates = StatesBinding.bind(categoryDetailsStates);

      id = R.id.category_title;
      AppCompatTextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.category_toolbar;
      Toolbar categoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (categoryToolbar == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.fragment_category_details_recycler_view;
      RecyclerView fragmentCategoryDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoryDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_category_details_swipe_refresh;
      SwipeRefreshLayout fragmentCategoryDetailsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoryDetailsSwipeRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails with
      // a ClassCastException here.
      return new CategoryDetailsFragmentBinding((CoordinatorLayout) rootView, categoryAppbar,
          binding_categoryDetailsStates, categoryTitle, categoryToolbar, composeView,
          fragmentCategoryDetailsRecyclerView, fragmentCategoryDetailsSwipeRefresh);
    }
    // Resolves the numeric id to its resource name for the message. For example, if category_title
    // is missing, the app bar and states lookups have already succeeded and StatesBinding.bind has
    // run, and the exception names category_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
