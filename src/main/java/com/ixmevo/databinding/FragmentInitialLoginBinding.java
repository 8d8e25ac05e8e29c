/*
 * Holds typed references to the views of the fragment_initial_login layout: a bubble text, two
 * MaterialButtons, two image views and two Guidelines. inflate builds the tree from the layout
 * resource and hands it to bind. bind looks up each view by ID and builds the binding only if all
 * seven are present; otherwise it throws, naming the first missing ID. An instance holds nothing
 * but references set once in the private constructor, with the root returned by getRoot().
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmevo.R;

public final class FragmentInitialLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bubbleText;

  @NonNull
  public final MaterialButton fragmentInitialLoginLoginButton;

  @NonNull
  public final MaterialButton fragmentInitialLoginRegistrationButton;

  @NonNull
  public final AppCompatImageView fragmentLoginIllustration;

  @NonNull
  public final AppCompatImageView fragmentLoginLogo;

  /**
   * Guidelines are invisible ConstraintLayout anchors, yet they are bound like any other view, and
   * a missing one aborts binding just the same.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  private FragmentInitialLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bubbleText, @NonNull MaterialButton fragmentInitialLoginLoginButton,
      @NonNull MaterialButton fragmentInitialLoginRegistrationButton,
      @NonNull AppCompatImageView fragmentLoginIllustration,
      @NonNull AppCompatImageView fragmentLoginLogo, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3) {
    this.rootView = rootView;
    this.bubbleText = bubbleText;
    this.fragmentInitialLoginLoginButton = fragmentInitialLoginLoginButton;
    this.fragmentInitialLoginRegistrationButton = fragmentInitialLoginRegistrationButton;
    this.fragmentLoginIllustration = fragmentLoginIllustration;
    this.fragmentLoginLogo = fragmentLoginLogo;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes are not turned into LayoutParams for
    // any container; the three-argument form takes a parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root that bind expects
    // rather than the parent. The parent, when given, is still used to build the root's layout
    // params, and attachment happens separately below.
    View root = inflater.inflate(R.layout.fragment_initial_login, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each step overwrites id before testing, so a break leaves id on the failing view. For
    // example, if bubble_text is found but the login button is not, id is
    // R.id.fragment_initial_login_login_button, and the four later views are never searched.
    missingId: {
      id = R.id.bubble_text;
      // findChildViewById is generic, so the target type comes from this assignment. A view with
      // the right ID but another class fails here with ClassCastException, not with the
      // missing-view exception.
      TextView bubbleText = ViewBindings.findChildViewById(rootView, id);
      if (bubbleText == null) {
        break missingId;
      }

      id = R.id.fragment_initial_login_login_button;
      MaterialButton fragmentInitialLoginLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInitialLoginLoginButton == null) {
        break missingId;
      }

      id = R.id.fragment_initial_login_registration_button;
      MaterialButton fragmentInitialLoginRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInitialLoginRegistrationButton == null) {
        break missingId;
      }

      id = R.id.fragment_login_illustration;
      AppCompatImageView fragmentLoginIllustration = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginIllustration == null) {
        break missingId;
      }

      id = R.id.fragment_login_logo;
      AppCompatImageView fragmentLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginLogo == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      // The root cast is reached only after every lookup succeeds. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than the missing-view
      // message.
      return new FragmentInitialLoginBinding((ConstraintLayout) rootView, bubbleText,
          fragmentInitialLoginLoginButton, fragmentInitialLoginRegistrationButton,
          fragmentLoginIllustration, fragmentLoginLogo, guideline2, guideline3);
    }
    // getResourceName maps the numeric ID to its package:type/entry name so the message identifies
    // the view. The failure is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
