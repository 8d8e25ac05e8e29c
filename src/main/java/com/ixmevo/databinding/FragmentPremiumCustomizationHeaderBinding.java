/*
 * Binds the fragment_premium_customization_header layout, whose root must be a ConstraintLayout,
 * to three typed child references: a SwitchMaterial, a TextView and an AppCompatButton. Either
 * inflate overload ends in bind, which resolves each id in turn and builds the binding only when
 * none is missing. Otherwise it throws a NullPointerException that names the first absent id.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixmevo.R;

public final class FragmentPremiumCustomizationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial premiumPodcastCustomizationHeaderBookmark;

  @NonNull
  public final TextView premiumPodcastCustomizationHeaderBookmarkTitle;

  @NonNull
  public final AppCompatButton premiumPodcastCustomizationSave;

  /**
   * Private, so the all-found check in bind is the only way an instance gets built.
   */
  private FragmentPremiumCustomizationHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial premiumPodcastCustomizationHeaderBookmark,
      @NonNull TextView premiumPodcastCustomizationHeaderBookmarkTitle,
      @NonNull AppCompatButton premiumPodcastCustomizationSave) {
    this.rootView = rootView;
    this.premiumPodcastCustomizationHeaderBookmark = premiumPodcastCustomizationHeaderBookmark;
    this.premiumPodcastCustomizationHeaderBookmarkTitle = premiumPodcastCustomizationHeaderBookmarkTitle;
    this.premiumPodcastCustomizationSave = premiumPodcastCustomizationSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumCustomizationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumCustomizationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind needs,
    // instead of the parent; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_premium_customization_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumCustomizationHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Example: a layout that has the switch and the title but lacks the save button breaks on the
    // third check, so id holds premium_podcast_customization_save and that name appears in the
    // message.
    missingId: {
      id = R.id.premium_podcast_customization_header_bookmark;
      SwitchMaterial premiumPodcastCustomizationHeaderBookmark = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationHeaderBookmark == null) {
        break missingId;
      }

      id = R.id.premium_podcast_customization_header_bookmark_title;
      TextView premiumPodcastCustomizationHeaderBookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationHeaderBookmarkTitle == null) {
        break missingId;
      }

      id = R.id.premium_podcast_customization_save;
      AppCompatButton premiumPodcastCustomizationSave = ViewBindings.findChildViewById(rootView, id);
      if (premiumPodcastCustomizationSave == null) {
        break missingId;
      }

      // Throws ClassCastException here if the inflated root is not a ConstraintLayout.
      return new FragmentPremiumCustomizationHeaderBinding((ConstraintLayout) rootView,
          premiumPodcastCustomizationHeaderBookmark, premiumPodcastCustomizationHeaderBookmarkTitle,
          premiumPodcastCustomizationSave);
    }
    // Reached only through a break; an id missing from these resources makes getResourceName throw
    // Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
