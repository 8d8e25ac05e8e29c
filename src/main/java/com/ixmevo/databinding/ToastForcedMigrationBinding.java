/*
 * Binds the toast_forced_migration layout, a LinearLayout root containing one required TextView.
 * bind first casts the root to LinearLayout and keeps it both as the private root and as the
 * public container field. It then looks up the message TextView and throws, naming the ID, if it
 * is missing. The inflate overloads route through bind.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class ToastForcedMigrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, kept as a separate public field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView toastMessage;

  private ToastForcedMigrationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.container = container;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastForcedMigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastForcedMigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; a true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.toast_forced_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastForcedMigrationBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException even
    // when toast_message exists.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      return new ToastForcedMigrationBinding((LinearLayout) rootView, container, toastMessage);
    }
    // Converts the failed ID to its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
