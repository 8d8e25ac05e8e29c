/*
 * Wraps the settings screen layout, a CoordinatorLayout root holding an app bar, a toolbar and a
 * recycler view, in an object with final, typed references to those views. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required child by ID in a fixed
 * order and throws if any is absent, so a returned instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixmevo.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView fragmentSettingsRecyclerView;

  @NonNull
  public final AppBarLayout userAppbar;

  @NonNull
  public final Toolbar userToolbar;

  private FragmentSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView fragmentSettingsRecyclerView, @NonNull AppBarLayout userAppbar,
      @NonNull Toolbar userToolbar) {
    this.rootView = rootView;
    this.fragmentSettingsRecyclerView = fragmentSettingsRecyclerView;
    this.userAppbar = userAppbar;
    this.userToolbar = userToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached, so the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can supply layout params, but attachToRoot stays false. The root
    // is added by hand only when asked, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the ID just
    // searched. Lookups run in order, so if the recycler view is found but the app bar is not, the
    // message names the app bar ID.
    missingId: {
      id = R.id.fragment_settings_recycler_view;
      RecyclerView fragmentSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.user_appbar;
      AppBarLayout userAppbar = ViewBindings.findChildViewById(rootView, id);
      if (userAppbar == null) {
        break missingId;
      }

      id = R.id.user_toolbar;
      Toolbar userToolbar = ViewBindings.findChildViewById(rootView, id);
      if (userToolbar == null) {
        break missingId;
      }

      // The layout's root must be a CoordinatorLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentSettingsBinding((CoordinatorLayout) rootView, fragmentSettingsRecyclerView,
          userAppbar, userToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
