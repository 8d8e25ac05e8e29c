/*
 * Binds the overlay_whats_new layout, whose root ConstraintLayout holds a ComposeView. inflate
 * creates the tree and passes its root to bind, which requires a compose_view descendant and
 * treats the root itself as whatsNewDialogContainer.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class OverlayWhatsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ConstraintLayout whatsNewDialogContainer;

  /**
   * whatsNewDialogContainer and rootView receive the same object from bind.
   */
  private OverlayWhatsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout whatsNewDialogContainer) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.whatsNewDialogContainer = whatsNewDialogContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that the overlay root, not parent, is returned; attaching with a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayWhatsNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    // Only one lookup can fail, so a thrown message always names compose_view.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Cast instead of looked up, since findChildViewById searches only below the root; a root of
      // another type throws ClassCastException.
      ConstraintLayout whatsNewDialogContainer = (ConstraintLayout) rootView;

      return new OverlayWhatsNewBinding((ConstraintLayout) rootView, composeView,
          whatsNewDialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
