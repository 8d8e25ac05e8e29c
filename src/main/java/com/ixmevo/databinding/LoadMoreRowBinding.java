/*
 * Wraps the load_more_row layout, whose only exposed view is its ConstraintLayout root, so bind
 * needs no child lookups.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixmevo.R;

public final class LoadMoreRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoadMoreRowBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.load_more_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreRowBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is bind's only explicit failure; a
    // root that is not a ConstraintLayout fails the cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadMoreRowBinding((ConstraintLayout) rootView);
  }
}
