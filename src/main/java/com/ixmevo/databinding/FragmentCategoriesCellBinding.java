/*
 * Gives typed access to the fragment_categories_cell layout, whose root is a CardView holding an
 * image view and a text view. The inflate overloads and direct calls both end in bind. bind looks
 * up the image first, then the name. If either is missing, it throws a NullPointerException naming
 * the first absent id.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentCategoriesCellBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView fragmentCategoryCellImage;

  @NonNull
  public final AppCompatTextView fragmentCategoryCellName;

  private FragmentCategoriesCellBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView fragmentCategoryCellImage,
      @NonNull AppCompatTextView fragmentCategoryCellName) {
    this.rootView = rootView;
    this.fragmentCategoryCellImage = fragmentCategoryCellImage;
    this.fragmentCategoryCellName = fragmentCategoryCellName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_categories_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_category_cell_image;
      // The image is looked up before the name. If both are missing, the error names
      // fragment_category_cell_image.
      AppCompatImageView fragmentCategoryCellImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoryCellImage == null) {
        break missingId;
      }

      id = R.id.fragment_category_cell_name;
      AppCompatTextView fragmentCategoryCellName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCategoryCellName == null) {
        break missingId;
      }

      // The root must be a CardView. Otherwise this cast throws a ClassCastException, not the
      // missing-id error.
      return new FragmentCategoriesCellBinding((CardView) rootView, fragmentCategoryCellImage,
          fragmentCategoryCellName);
    }
    // Reached only after a failed lookup. id then holds the missing view's id, which is resolved
    // to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
