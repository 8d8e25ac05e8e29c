/*
 * Wraps a fragment_no_internet view tree so callers reach its back button through a typed field
 * instead of a lookup by id. Both inflate overloads end in bind, which searches the tree once and
 * either builds the binding or throws, so a binding that exists always holds a non-null button.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

/**
 * Binds fragment_no_internet, rooted at a LinearLayout.
 */
public final class FragmentNoInternetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton noInternetBackButton;

  private FragmentNoInternetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton noInternetBackButton) {
    this.rootView = rootView;
    this.noInternetBackButton = noInternetBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, though parent still supplies layout params;
    // the addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_no_internet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoInternetBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return and reaches the throw, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.no_internet_back_button;
      ImageButton noInternetBackButton = ViewBindings.findChildViewById(rootView, id);
      if (noInternetBackButton == null) {
        break missingId;
      }

      // The cast expects the view given to bind to be the layout's LinearLayout root; any other
      // root type throws ClassCastException here.
      return new FragmentNoInternetBinding((LinearLayout) rootView, noInternetBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
