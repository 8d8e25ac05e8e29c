/*
 * Binds the success screen layout, a ConstraintLayout root with one image, so callers reach the
 * image through a final field instead of searching for it. inflate builds the tree and hands it to
 * bind, which throws if the image ID is not found under the root.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentSuccessImage;

  private FragmentSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentSuccessImage) {
    this.rootView = rootView;
    this.fragmentSuccessImage = fragmentSuccessImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, and parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id can only hold the image ID when the block is left early, so that
      // is the only name the error can report.
      id = R.id.fragment_success_image;
      ImageView fragmentSuccessImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSuccessImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new FragmentSuccessBinding((ConstraintLayout) rootView, fragmentSuccessImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
