/*
 * Gives typed access to seventeen child views of the fragment_login_with_email layout: an app bar
 * with toolbar, close button and title, two input rows for email and password, prompt texts, a
 * forgot-password text, a login button, a progress bar with its label, and two Groups. inflate
 * turns the layout resource into a view tree and always routes it through bind. bind resolves
 * every ID in field order and constructs the binding only once all are found; otherwise it throws,
 * naming the first missing one. The fields are final and set once, so a binding always matches the
 * tree it was built from.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixmevo.R;

public final class FragmentLoginWithEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout loginWithEmailAppbar;

  /**
   * A Group only references other views; changing its visibility changes all of them. This lets
   * the button set and the loading set be swapped as units.
   */
  @NonNull
  public final Group loginWithEmailButtons;

  /**
   * Looked up among descendants, so it is a ConstraintLayout nested inside the root, not the
   * object returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout loginWithEmailContainer;

  /**
   * The edit text and its wrapping TextInputLayout are bound separately. Text is read from the
   * edit text, while hint, error and icon decoration belong to the layout field.
   */
  @NonNull
  public final TextInputEditText loginWithEmailEmailEditText;

  @NonNull
  public final TextInputLayout loginWithEmailEmailInput;

  @NonNull
  public final TextView loginWithEmailEnterYourEmail;

  @NonNull
  public final TextView loginWithEmailEnterYourPassword;

  @NonNull
  public final TextView loginWithEmailForgotPasswordText;

  @NonNull
  public final Group loginWithEmailLoadingGroup;

  @NonNull
  public final MaterialButton loginWithEmailLoginButton;

  @NonNull
  public final TextInputEditText loginWithEmailPasswordEditText;

  @NonNull
  public final TextInputLayout loginWithEmailPasswordInput;

  /**
   * ContentLoadingProgressBar delays showing and holds a minimum display time, so its visibility
   * can trail the show or hide call.
   */
  @NonNull
  public final ContentLoadingProgressBar loginWithEmailProgress;

  @NonNull
  public final AppCompatTextView loginWithEmailProgressText;

  /**
   * AppCompat Toolbar, the type AppCompat's setSupportActionBar accepts, not the platform
   * android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar loginWithEmailToolbar;

  @NonNull
  public final AppCompatImageButton loginWithEmailToolbarClose;

  @NonNull
  public final TextView loginWithEmailToolbarTitle;

  private FragmentLoginWithEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout loginWithEmailAppbar, @NonNull Group loginWithEmailButtons,
      @NonNull ConstraintLayout loginWithEmailContainer,
      @NonNull TextInputEditText loginWithEmailEmailEditText,
      @NonNull TextInputLayout loginWithEmailEmailInput,
      @NonNull TextView loginWithEmailEnterYourEmail,
      @NonNull TextView loginWithEmailEnterYourPassword,
      @NonNull TextView loginWithEmailForgotPasswordText, @NonNull Group loginWithEmailLoadingGroup,
      @NonNull MaterialButton loginWithEmailLoginButton,
      @NonNull TextInputEditText loginWithEmailPasswordEditText,
      @NonNull TextInputLayout loginWithEmailPasswordInput,
      @NonNull ContentLoadingProgressBar loginWithEmailProgress,
      @NonNull AppCompatTextView loginWithEmailProgressText, @NonNull Toolbar loginWithEmailToolbar,
      @NonNull AppCompatImageButton loginWithEmailToolbarClose,
      @NonNull TextView loginWithEmailToolbarTitle) {
    this.rootView = rootView;
    this.loginWithEmailAppbar = loginWithEmailAppbar;
    this.loginWithEmailButtons = loginWithEmailButtons;
    this.loginWithEmailContainer = loginWithEmailContainer;
    this.loginWithEmailEmailEditText = loginWithEmailEmailEditText;
    this.loginWithEmailEmailInput = loginWithEmailEmailInput;
    this.loginWithEmailEnterYourEmail = loginWithEmailEnterYourEmail;
    this.loginWithEmailEnterYourPassword = loginWithEmailEnterYourPassword;
    this.loginWithEmailForgotPasswordText = loginWithEmailForgotPasswordText;
    this.loginWithEmailLoadingGroup = loginWithEmailLoadingGroup;
    this.loginWithEmailLoginButton = loginWithEmailLoginButton;
    this.loginWithEmailPasswordEditText = loginWithEmailPasswordEditText;
    this.loginWithEmailPasswordInput = loginWithEmailPasswordInput;
    this.loginWithEmailProgress = loginWithEmailProgress;
    this.loginWithEmailProgressText = loginWithEmailProgressText;
    this.loginWithEmailToolbar = loginWithEmailToolbar;
    this.loginWithEmailToolbarClose = loginWithEmailToolbarClose;
    this.loginWithEmailToolbarTitle = loginWithEmailToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params stay unresolved until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root itself rather than the
    // parent. bind depends on that, and the parent still informs the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login_with_email, parent, false);
    // Attaching is separate from inflating; a true flag needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginWithEmailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing.
    // For example, if only login_with_email_password_input is absent, the twelve earlier lookups
    // succeed, id becomes R.id.login_with_email_password_input, and the last five views are never
    // searched.
    missingId: {
      id = R.id.login_with_email_appbar;
      AppBarLayout loginWithEmailAppbar = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailAppbar == null) {
        break missingId;
      }

      id = R.id.login_with_email_buttons;
      Group loginWithEmailButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailButtons == null) {
        break missingId;
      }

      id = R.id.login_with_email_container;
      ConstraintLayout loginWithEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailContainer == null) {
        break missingId;
      }

      id = R.id.login_with_email_email_edit_text;
      // findChildViewById is generic and takes its type from this assignment. A view carrying this
      // ID but of another class fails with ClassCastException here, not with the missing-view
      // message.
      TextInputEditText loginWithEmailEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_with_email_email_input;
      TextInputLayout loginWithEmailEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailEmailInput == null) {
        break missingId;
      }

      id = R.id.login_with_email_enter_your_email;
      TextView loginWithEmailEnterYourEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailEnterYourEmail == null) {
        break missingId;
      }

      id = R.id.login_with_email_enter_your_password;
      TextView loginWithEmailEnterYourPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailEnterYourPassword == null) {
        break missingId;
      }

      id = R.id.login_with_email_forgot_password_text;
      TextView loginWithEmailForgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailForgotPasswordText == null) {
        break missingId;
      }

      id = R.id.login_with_email_loading_group;
      Group loginWithEmailLoadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailLoadingGroup == null) {
        break missingId;
      }

      id = R.id.login_with_email_login_button;
      MaterialButton loginWithEmailLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailLoginButton == null) {
        break missingId;
      }

      id = R.id.login_with_email_password_edit_text;
      TextInputEditText loginWithEmailPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailPasswordEditText == null) {
        break missingId;
      }

      id = R.id.login_with_email_password_input;
      TextInputLayout loginWithEmailPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailPasswordInput == null) {
        break missingId;
      }

      id = R.id.login_with_email_progress;
      ContentLoadingProgressBar loginWithEmailProgress = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailProgress == null) {
        break missingId;
      }

      id = R.id.login_with_email_progress_text;
      AppCompatTextView loginWithEmailProgressText = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailProgressText == null) {
        break missingId;
      }

      id = R.id.login_with_email_toolbar;
      Toolbar loginWithEmailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailToolbar == null) {
        break missingId;
      }

      id = R.id.login_with_email_toolbar_close;
      AppCompatImageButton loginWithEmailToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailToolbarClose == null) {
        break missingId;
      }

      id = R.id.login_with_email_toolbar_title;
      TextView loginWithEmailToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginWithEmailToolbarTitle == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed. A non-ConstraintLayout root
      // therefore surfaces as ClassCastException rather than as a missing view.
      return new FragmentLoginWithEmailBinding((ConstraintLayout) rootView, loginWithEmailAppbar,
          loginWithEmailButtons, loginWithEmailContainer, loginWithEmailEmailEditText,
          loginWithEmailEmailInput, loginWithEmailEnterYourEmail, loginWithEmailEnterYourPassword,
          loginWithEmailForgotPasswordText, loginWithEmailLoadingGroup, loginWithEmailLoginButton,
          loginWithEmailPasswordEditText, loginWithEmailPasswordInput, loginWithEmailProgress,
          loginWithEmailProgressText, loginWithEmailToolbar, loginWithEmailToolbarClose,
          loginWithEmailToolbarTitle);
    }
    // getResourceName converts the failing numeric ID into its package:type/entry name, giving a
    // readable message. The missing view is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
