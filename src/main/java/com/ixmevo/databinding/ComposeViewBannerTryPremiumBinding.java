/*
 * Binds the compose_view_banner_try_premium layout: a ConstraintLayout root with one ComposeView
 * child. The inflate overloads create the layout and hand the root to bind. bind fetches the child
 * by id and builds the binding, or throws when the child is absent, naming the missing resource.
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

public final class ComposeViewBannerTryPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference; bind guarantees it is non-null.
   */
  @NonNull
  public final ComposeView tryPremiumBannerComposeView;

  private ComposeViewBannerTryPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView tryPremiumBannerComposeView) {
    this.rootView = rootView;
    this.tryPremiumBannerComposeView = tryPremiumBannerComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeViewBannerTryPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeViewBannerTryPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind searches this layout's root; attaching happens only
    // through addView below.
    View root = inflater.inflate(R.layout.compose_view_banner_try_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeViewBannerTryPremiumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup jumps to the resource-name exception after this block.
    missingId: {
      id = R.id.try_premium_banner_compose_view;
      ComposeView tryPremiumBannerComposeView = ViewBindings.findChildViewById(rootView, id);
      if (tryPremiumBannerComposeView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ComposeViewBannerTryPremiumBinding((ConstraintLayout) rootView,
          tryPremiumBannerComposeView);
    }
    // getResourceName turns the recorded numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
