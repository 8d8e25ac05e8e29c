/*
 * Holds typed references into one inflated fragment_premium_customization_row tree: a switch, a
 * shapeable image, an image button and a text view under a ConstraintLayout root. Callers either
 * inflate the layout through one of the two inflate methods or pass an existing view to bind. Both
 * paths end in bind, which finds all four ids or throws. The references are final and set once, so
 * a binding keeps pointing at the views of the root it was built from.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixmevo.R;

public final class FragmentPremiumCustomizationRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial premiumPodcastCustomizationRowBookmark;

  @NonNull
  public final ShapeableImageView premiumPodcastCustomizationRowImage;

  @NonNull
  public final AppCompatImageButton premiumPodcastCustomizationRowNotifications;

  @NonNull
  public final AppCompatTextView premiumPodcastCustomizationRowTitle;

  /**
   * Arguments arrive already checked for null by bind; this constructor only stores them.
   */
  private FragmentPremiumCustomizationRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial premiumPodcastCustomizationRowBookmark,
      @NonNull ShapeableImageView premiumPodcastCustomizationRowImage,
      @NonNull AppCompatImageButton premiumPodcastCustomizationRowNotifications,
      @NonNull AppCompatTextView premiumPodcastCustomizationRowTitle) {
    this.rootView = rootView;
    this.premiumPodcastCustomizationRowBookmark = premiumPodcastCustomizationRowBookmark;
    this.premiumPodcastCustomizationRowImage = premiumPodcastCustomizationRowImage;
    this.premiumPodcastCustomizationRowNotifications = premiumPodcastCustomizationRowNotifications;
    this.premiumPodcastCustomizationRowTitle = premiumPodcastCustomizationRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumCustomizationRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root has no
    // parent yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumCustomizationRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the row's root, not the parent; attaching,
    // when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_premium_customization_row, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumCustomizationRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Checks run bookmark, image, notifications, title; the first null skips every later lookup,
    // so only that one id reaches the error message.
    missingId: {
      id = R.id.premium_podcast_customization_row_bookmark;
      SwitchMaterial premiumPodcastCustomizationRowBookmark = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationRowBookmark == null) {
        break missingId;
      }

      id = R.id.premium_podcast_customization_row_image;
      // Like each lookup here, findChildViewById returns null when rootView is not a ViewGroup, so
      // passing a leaf view fails on the first id.
      ShapeableImageView premiumPodcastCustomizationRowImage = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationRowImage == null) {
        break missingId;
      }

      id = R.id.premium_podcast_customization_row_notifications;
      AppCompatImageButton premiumPodcastCustomizationRowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationRowNotifications == null) {
        break missingId;
      }

      id = R.id.premium_podcast_customization_row_title;
      AppCompatTextView premiumPodcastCustomizationRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationRowTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here after
      // all four lookups pass.
      return new FragmentPremiumCustomizationRowBinding((ConstraintLayout) rootView,
          premiumPodcastCustomizationRowBookmark, premiumPodcastCustomizationRowImage,
          premiumPodcastCustomizationRowNotifications, premiumPodcastCustomizationRowTitle);
    }
    // Turns the failing numeric id into its resource name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
