/*
 * Holds typed references to the seven required children of fragment_dialog_account_migration: the
 * accept, decline and close buttons, the title and text views, a Group and a ProgressBar. Both
 * inflate overloads end in bind. bind looks the children up in a fixed order and throws on the
 * first one missing, so callers never see a binding with a null field.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmevo.R;

/**
 * Binds fragment_dialog_account_migration; bind throws instead of returning a partial binding.
 */
public final class FragmentDialogAccountMigrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final ImageButton closeButton;

  /**
   * A ConstraintLayout Group. Setting its visibility changes every view it references at once.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ProgressBar stateLoading;

  /**
   * The constructor is private, so bind is the only way in and every argument has already been
   * checked non-null.
   */
  private FragmentDialogAccountMigrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull ImageButton closeButton,
      @NonNull Group contentGroup, @NonNull MaterialButton declineButton,
      @NonNull TextView dialogText, @NonNull TextView dialogTitle,
      @NonNull ProgressBar stateLoading) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
    this.contentGroup = contentGroup;
    this.declineButton = declineButton;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.stateLoading = stateLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAccountMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAccountMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done by addView below so that the
    // inflated root, not parent, reaches bind. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_account_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAccountMigrationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when the block is left early it names the first
    // missing child.
    int id;
    missingId: {
      // Checks run in field order. If both close_button and dialog_title are missing, only
      // close_button is reported, because the block exits at the first null.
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

      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.decline_button;
      MaterialButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.state_loading;
      ProgressBar stateLoading = ViewBindings.findChildViewById(rootView, id);
      if (stateLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new FragmentDialogAccountMigrationBinding((ConstraintLayout) rootView, acceptButton,
          closeButton, contentGroup, declineButton, dialogText, dialogTitle, stateLoading);
    }
    // The id is turned into a name such as package:id/state_loading, so the exception says which
    // child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
