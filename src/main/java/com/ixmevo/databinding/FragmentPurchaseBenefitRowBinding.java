/*
 * Binds the ConstraintLayout root of the fragment_purchase_benefit_row layout to an
 * AppCompatImageView and a TextView found beneath it. Both inflate overloads end in bind, which
 * requires both ids to be present. If one is not, it throws a NullPointerException naming the
 * first missing id.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentPurchaseBenefitRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView benefitsRowImage;

  @NonNull
  public final TextView benefitsRowTitle;

  /**
   * Reached only from bind after both lookups returned non-null views.
   */
  private FragmentPurchaseBenefitRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView benefitsRowImage, @NonNull TextView benefitsRowTitle) {
    this.rootView = rootView;
    this.benefitsRowImage = benefitsRowImage;
    this.benefitsRowTitle = benefitsRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBenefitRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBenefitRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row's own root for bind; attaching to a non-null parent is
    // then done by hand.
    View root = inflater.inflate(R.layout.fragment_purchase_benefit_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBenefitRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Example: if the image is missing, the title is never searched and the message names
    // benefits_row_image; if only the title is missing, id holds benefits_row_title.
    missingId: {
      id = R.id.benefits_row_image;
      AppCompatImageView benefitsRowImage = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRowImage == null) {
        break missingId;
      }

      id = R.id.benefits_row_title;
      TextView benefitsRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (benefitsRowTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPurchaseBenefitRowBinding((ConstraintLayout) rootView, benefitsRowImage,
          benefitsRowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
