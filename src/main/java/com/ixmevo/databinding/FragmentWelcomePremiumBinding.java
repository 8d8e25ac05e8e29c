/*
 * Binds the fragment_welcome_premium layout: a ConstraintLayout root with an image, two
 * guidelines, a button and a title text. inflate builds the tree and hands it to bind, which
 * resolves all five children by id or throws, naming the first one that is absent.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentWelcomePremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crownImage;

  /**
   * A Guideline is a ConstraintLayout positioning helper rather than visible content, but bind
   * still requires it, so deleting it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final AppCompatButton welcomePremiumNotContinue;

  @NonNull
  public final TextView welcomePremiumTitle;

  private FragmentWelcomePremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView crownImage, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull AppCompatButton welcomePremiumNotContinue, @NonNull TextView welcomePremiumTitle) {
    this.rootView = rootView;
    this.crownImage = crownImage;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.welcomePremiumNotContinue = welcomePremiumNotContinue;
    this.welcomePremiumTitle = welcomePremiumTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_welcome_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomePremiumBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // Lookups run in the order crown image, guideline4, guideline5, button, title; whichever is
    // missing first leaves the block with its id still held in id.
    missingId: {
      id = R.id.crown_image;
      ImageView crownImage = ViewBindings.findChildViewById(rootView, id);
      if (crownImage == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.welcome_premium_not_continue;
      // findChildViewById is generic, so the AppCompatButton type is checked at this assignment,
      // and a view of another class under this id throws ClassCastException.
      AppCompatButton welcomePremiumNotContinue = ViewBindings.findChildViewById(rootView, id);
      if (welcomePremiumNotContinue == null) {
        break missingId;
      }

      id = R.id.welcome_premium_title;
      TextView welcomePremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomePremiumTitle == null) {
        break missingId;
      }

      return new FragmentWelcomePremiumBinding((ConstraintLayout) rootView, crownImage, guideline4,
          guideline5, welcomePremiumNotContinue, welcomePremiumTitle);
    }
    // Reached only via a break, since the block otherwise returns; the NullPointerException
    // carries the id's resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
