/*
 * Binds fragment_dialog_rate_app: a LinearLayout root with three required MaterialButtons,
 * dont_show_again, rate_button and remind_later. The inflate overloads create the views and hand
 * the root to bind. bind resolves the buttons in that order and throws on the first one missing.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmevo.R;

/**
 * Binds fragment_dialog_rate_app, rooted at a LinearLayout.
 */
public final class FragmentDialogRateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dontShowAgain;

  @NonNull
  public final MaterialButton rateButton;

  @NonNull
  public final MaterialButton remindLater;

  /**
   * Only bind calls this, after each button was found, so no field is null.
   */
  private FragmentDialogRateAppBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dontShowAgain, @NonNull MaterialButton rateButton,
      @NonNull MaterialButton remindLater) {
    this.rootView = rootView;
    this.dontShowAgain = dontShowAgain;
    this.rateButton = rateButton;
    this.remindLater = remindLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only. addView attaches afterwards, so bind receives the
    // LinearLayout itself. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRateAppBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the message names the one that failed.
    int id;
    missingId: {
      // Lookup order is dont_show_again, rate_button, remind_later. If rate_button and
      // remind_later are both missing, the message names rate_button only.
      id = R.id.dont_show_again;
      MaterialButton dontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgain == null) {
        break missingId;
      }

      id = R.id.rate_button;
      MaterialButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.remind_later;
      MaterialButton remindLater = ViewBindings.findChildViewById(rootView, id);
      if (remindLater == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentDialogRateAppBinding((LinearLayout) rootView, dontShowAgain, rateButton,
          remindLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
