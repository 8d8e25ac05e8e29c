/*
 * Binds the loading_indicator layout, whose root ConstraintLayout is the only view it exposes,
 * under two names: getRoot and the public loadingIndicator field.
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

public final class LoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind assigns the root view to both, so this field holds
   * the root itself and not a child.
   */
  @NonNull
  public final ConstraintLayout loadingIndicator;

  private LoadingIndicatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loadingIndicator) {
    this.rootView = rootView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingIndicatorBinding bind(@NonNull View rootView) {
    // Explicit null check, because no child lookup runs that would otherwise fail; the cast below
    // throws ClassCastException if the root is another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout loadingIndicator = (ConstraintLayout) rootView;

    return new LoadingIndicatorBinding((ConstraintLayout) rootView, loadingIndicator);
  }
}
