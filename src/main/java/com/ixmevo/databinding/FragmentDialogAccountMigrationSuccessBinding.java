/*
 * Binds the fragment_dialog_account_migration_success tree: a LinearLayout root with a required
 * accept button and a required close button. inflate builds the views and passes the root to bind.
 * bind finds both buttons or throws, so every field of a returned binding is non-null.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmevo.R;

/**
 * Binds fragment_dialog_account_migration_success, rooted at a LinearLayout.
 */
public final class FragmentDialogAccountMigrationSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final ImageButton closeButton;

  private FragmentDialogAccountMigrationSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAccountMigrationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAccountMigrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here and addView is used instead, so the returned view is the inflated
    // LinearLayout. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_account_migration_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAccountMigrationSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // accept_button is checked first, so if both buttons are missing the message names
      // accept_button.
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a LinearLayout.
      return new FragmentDialogAccountMigrationSuccessBinding((LinearLayout) rootView, acceptButton,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
