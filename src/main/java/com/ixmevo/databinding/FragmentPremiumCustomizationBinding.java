/*
 * Wraps a view tree inflated from the fragment_premium_customization layout and exposes five of
 * its descendant views as final fields, with the CoordinatorLayout root kept private behind
 * getRoot. Both inflate overloads end in bind, which looks up each required id below the root in a
 * fixed order. The private constructor runs only once all five views are found. A missing id ends
 * in a NullPointerException naming that resource, and a root of any type other than
 * CoordinatorLayout fails the cast in bind.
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

public final class FragmentPremiumCustomizationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar customizePremiumToolbar;

  @NonNull
  public final TextView customizePremiumToolbarTitle;

  @NonNull
  public final SwipeRefreshLayout fragmentPremiumCustomizationRoot;

  @NonNull
  public final RecyclerView fragmentPremiumCustomizationRv;

  @NonNull
  public final AppBarLayout podcastAppbar;

  /**
   * Only bind calls this constructor, so every field is non-null by the time a binding is
   * returned, and being final none is reassigned afterwards.
   */
  private FragmentPremiumCustomizationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar customizePremiumToolbar, @NonNull TextView customizePremiumToolbarTitle,
      @NonNull SwipeRefreshLayout fragmentPremiumCustomizationRoot,
      @NonNull RecyclerView fragmentPremiumCustomizationRv,
      @NonNull AppBarLayout podcastAppbar) {
    this.rootView = rootView;
    this.customizePremiumToolbar = customizePremiumToolbar;
    this.customizePremiumToolbarTitle = customizePremiumToolbarTitle;
    this.fragmentPremiumCustomizationRoot = fragmentPremiumCustomizationRoot;
    this.fragmentPremiumCustomizationRv = fragmentPremiumCustomizationRv;
    this.podcastAppbar = podcastAppbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout size attributes are not applied until some container adds it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent, which bind needs; the parent is used only to build LayoutParams, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_premium_customization, parent, false);
    if (attachToParent) {
      // If attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumCustomizationBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // id is overwritten before each lookup, so at a break it holds the first missing one; for
    // example, with the toolbar present but its title absent, id is still
    // customize_premium_toolbar_title and later views are never searched.
    missingId: {
      id = R.id.customize_premium_toolbar;
      // findChildViewById searches the root's descendants, not the root itself, so none of these
      // ids may sit on the root view.
      Toolbar customizePremiumToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customizePremiumToolbar == null) {
        break missingId;
      }

      id = R.id.customize_premium_toolbar_title;
      TextView customizePremiumToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (customizePremiumToolbarTitle == null) {
        break missingId;
      }

      id = R.id.fragment_premium_customization_root;
      SwipeRefreshLayout fragmentPremiumCustomizationRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumCustomizationRoot == null) {
        break missingId;
      }

      id = R.id.fragment_premium_customization_rv;
      RecyclerView fragmentPremiumCustomizationRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPremiumCustomizationRv == null) {
        break missingId;
      }

      id = R.id.podcast_appbar;
      AppBarLayout podcastAppbar = ViewBindings.findChildViewById(rootView, id);
      if (podcastAppbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here even after all five lookups succeed.
      return new FragmentPremiumCustomizationBinding((CoordinatorLayout) rootView,
          customizePremiumToolbar, customizePremiumToolbarTitle, fragmentPremiumCustomizationRoot,
          fragmentPremiumCustomizationRv, podcastAppbar);
    }
    // getResourceName gives the full package:id/name form; an id unknown to these resources throws
    // Resources.NotFoundException instead of reaching the throw below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
