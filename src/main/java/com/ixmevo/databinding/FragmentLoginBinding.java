/*
 * Exposes eighteen child views of the fragment_login layout as typed final fields: toolbar pieces,
 * sign-in MaterialButtons with matching icons, a progress bar with its label, and two
 * ConstraintLayout Groups. inflate creates the tree with LayoutInflater and delegates to bind.
 * bind searches each ID in the order the fields are declared and calls the private constructor
 * only when all eighteen are found; the first absence aborts with an exception naming that ID.
 * Beyond these references and the root returned by getRoot(), the binding keeps no state.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.ixmevo.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appleIcon;

  @NonNull
  public final TextView customizePremiumToolbarTitle;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView facebookIcon;

  /**
   * ContentLoadingProgressBar's show and hide enforce a minimum delay and a minimum display time.
   * Its visible state can therefore lag behind the call that changed it.
   */
  @NonNull
  public final ContentLoadingProgressBar fragmentLoginProgress;

  @NonNull
  public final AppCompatTextView fragmentLoginProgressText;

  @NonNull
  public final ImageView googleIcon;

  /**
   * A Group draws nothing itself; setting its visibility applies to every view it references. This
   * lets loadingGroup and signInButtons each switch a whole set of views with one call.
   */
  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final AppBarLayout loginAppbar;

  /**
   * Found among the root's descendants rather than being the root, so this is a nested
   * ConstraintLayout distinct from the one getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout loginContainer;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar, so it works with AppCompat APIs
   * such as setSupportActionBar.
   */
  @NonNull
  public final Toolbar loginToolbar;

  @NonNull
  public final MaterialButton signInApple;

  @NonNull
  public final Group signInButtons;

  @NonNull
  public final MaterialButton signInEmail;

  @NonNull
  public final MaterialButton signInFacebook;

  @NonNull
  public final MaterialButton signInGoogle;

  @NonNull
  public final MaterialButton signInOblera;

  @NonNull
  public final AppCompatImageButton toolbarBackArrow;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appleIcon,
      @NonNull TextView customizePremiumToolbarTitle, @NonNull ImageView emailIcon,
      @NonNull ImageView facebookIcon,
      @NonNull ContentLoadingProgressBar fragmentLoginProgress,
      @NonNull AppCompatTextView fragmentLoginProgressText, @NonNull ImageView googleIcon,
      @NonNull Group loadingGroup, @NonNull AppBarLayout loginAppbar,
      @NonNull ConstraintLayout loginContainer, @NonNull Toolbar loginToolbar,
      @NonNull MaterialButton signInApple, @NonNull Group signInButtons,
      @NonNull MaterialButton signInEmail, @NonNull MaterialButton signInFacebook,
      @NonNull MaterialButton signInGoogle, @NonNull MaterialButton signInOblera,
      @NonNull AppCompatImageButton toolbarBackArrow) {
    this.rootView = rootView;
    this.appleIcon = appleIcon;
    this.customizePremiumToolbarTitle = customizePremiumToolbarTitle;
    this.emailIcon = emailIcon;
    this.facebookIcon = facebookIcon;
    this.fragmentLoginProgress = fragmentLoginProgress;
    this.fragmentLoginProgressText = fragmentLoginProgressText;
    this.googleIcon = googleIcon;
    this.loadingGroup = loadingGroup;
    this.loginAppbar = loginAppbar;
    this.loginContainer = loginContainer;
    this.loginToolbar = loginToolbar;
    this.signInApple = signInApple;
    this.signInButtons = signInButtons;
    this.signInEmail = signInEmail;
    this.signInFacebook = signInFacebook;
    this.signInGoogle = signInGoogle;
    this.signInOblera = signInOblera;
    this.toolbarBackArrow = toolbarBackArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no LayoutParams from a container until
    // it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the fragment_login root itself,
    // which bind requires. A supplied parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // Attachment is done manually after inflation. A true flag with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Suppose the layout lacks sign_in_email. Lookups from apple_icon through sign_in_buttons
    // succeed, then id becomes R.id.sign_in_email and the block breaks. The remaining four IDs are
    // not searched, and only that ID is reported even if others are also missing.
    missingId: {
      id = R.id.apple_icon;
      ImageView appleIcon = ViewBindings.findChildViewById(rootView, id);
      if (appleIcon == null) {
        break missingId;
      }

      id = R.id.customize_premium_toolbar_title;
      TextView customizePremiumToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (customizePremiumToolbarTitle == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.facebook_icon;
      ImageView facebookIcon = ViewBindings.findChildViewById(rootView, id);
      if (facebookIcon == null) {
        break missingId;
      }

      id = R.id.fragment_login_progress;
      // The generic lookup infers ContentLoadingProgressBar from this assignment. A view with this
      // ID but another class fails here with ClassCastException instead of the missing-view
      // exception.
      ContentLoadingProgressBar fragmentLoginProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginProgress == null) {
        break missingId;
      }

      id = R.id.fragment_login_progress_text;
      AppCompatTextView fragmentLoginProgressText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginProgressText == null) {
        break missingId;
      }

      id = R.id.google_icon;
      ImageView googleIcon = ViewBindings.findChildViewById(rootView, id);
      if (googleIcon == null) {
        break missingId;
      }

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.login_appbar;
      AppBarLayout loginAppbar = ViewBindings.findChildViewById(rootView, id);
      if (loginAppbar == null) {
        break missingId;
      }

      id = R.id.login_container;
      ConstraintLayout loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.login_toolbar;
      Toolbar loginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (loginToolbar == null) {
        break missingId;
      }

      id = R.id.sign_in_apple;
      MaterialButton signInApple = ViewBindings.findChildViewById(rootView, id);
      if (signInApple == null) {
        break missingId;
      }

      id = R.id.sign_in_buttons;
      Group signInButtons = ViewBindings.findChildViewById(rootView, id);
      if (signInButtons == null) {
        break missingId;
      }

      id = R.id.sign_in_email;
      MaterialButton signInEmail = ViewBindings.findChildViewById(rootView, id);
      if (signInEmail == null) {
        break missingId;
      }

      id = R.id.sign_in_facebook;
      MaterialButton signInFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signInFacebook == null) {
        break missingId;
      }

      id = R.id.sign_in_google;
      MaterialButton signInGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signInGoogle == null) {
        break missingId;
      }

      id = R.id.sign_in_oblera;
      MaterialButton signInOblera = ViewBindings.findChildViewById(rootView, id);
      if (signInOblera == null) {
        break missingId;
      }

      id = R.id.toolbar_back_arrow;
      AppCompatImageButton toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackArrow == null) {
        break missingId;
      }

      // The cast of rootView happens only after all eighteen lookups pass. A non-ConstraintLayout
      // root fails with ClassCastException at this point, after every ID has been confirmed
      // present.
      return new FragmentLoginBinding((ConstraintLayout) rootView, appleIcon,
          customizePremiumToolbarTitle, emailIcon, facebookIcon, fragmentLoginProgress,
          fragmentLoginProgressText, googleIcon, loadingGroup, loginAppbar, loginContainer,
          loginToolbar, signInApple, signInButtons, signInEmail, signInFacebook, signInGoogle,
          signInOblera, toolbarBackArrow);
    }
    // id holds the ID of the first lookup that returned null. getResourceName turns it into its
    // package:type/entry name for the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
