/*
 * Gives typed access to the two buttons in the feed_fragment_filter_button layout. Inflating goes
 * through bind, which finds both buttons by id under the root and throws naming the first one that
 * is absent. The layout holds both a selected and an unselected button, and both fields are always
 * set.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FeedFragmentFilterButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both the selected and the unselected button are required. bind fails if either one is missing.
   */
  @NonNull
  public final AppCompatButton filterButtonSelected;

  @NonNull
  public final AppCompatButton filterButtonUnselected;

  private FeedFragmentFilterButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton filterButtonSelected,
      @NonNull AppCompatButton filterButtonUnselected) {
    this.rootView = rootView;
    this.filterButtonSelected = filterButtonSelected;
    this.filterButtonUnselected = filterButtonUnselected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentFilterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedFragmentFilterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps the returned view as the layout root,
    // not the parent.
    View root = inflater.inflate(R.layout.feed_fragment_filter_button, parent, false);
    // attachToParent true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedFragmentFilterButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id of the button that was
    // not found.
    missingId: {
      id = R.id.filter_button_selected;
      AppCompatButton filterButtonSelected = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonSelected == null) {
        break missingId;
      }

      id = R.id.filter_button_unselected;
      AppCompatButton filterButtonUnselected = ViewBindings.findChildViewById(rootView, id);
      if (filterButtonUnselected == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw a ClassCastException rather
      // than the missing-id error.
      return new FeedFragmentFilterButtonBinding((ConstraintLayout) rootView,
          filterButtonSelected, filterButtonUnselected);
    }
    // The message uses the resource name, for example one ending in id/filter_button_unselected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
