/*
 * Binds the logout row layout, a ConstraintLayout root with a title text and a plain View, into
 * final fields. inflate and bind share one path. The layout is inflated and optionally attached,
 * then every required child is resolved by ID before the private constructor runs. Otherwise a
 * NullPointerException names the first missing ID.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentSettingsLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentSettingsLogoutTitle;

  @NonNull
  public final View fragmentSettingsLogoutView;

  private FragmentSettingsLogoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentSettingsLogoutTitle, @NonNull View fragmentSettingsLogoutView) {
    this.rootView = rootView;
    this.fragmentSettingsLogoutTitle = fragmentSettingsLogoutTitle;
    this.fragmentSettingsLogoutView = fragmentSettingsLogoutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout params without adding the
    // view. addView follows only when attachToParent is true, so the parent holds the same root
    // that bind then wraps.
    View root = inflater.inflate(R.layout.fragment_settings_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLogoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block early skips the constructor. id then still holds the title or view ID,
    // whichever lookup failed first.
    missingId: {
      id = R.id.fragment_settings_logout_title;
      TextView fragmentSettingsLogoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsLogoutTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_logout_view;
      View fragmentSettingsLogoutView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsLogoutView == null) {
        break missingId;
      }

      return new FragmentSettingsLogoutBinding((ConstraintLayout) rootView,
          fragmentSettingsLogoutTitle, fragmentSettingsLogoutView);
    }
    // The numeric ID is converted to its resource name so the exception message identifies the
    // absent view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
