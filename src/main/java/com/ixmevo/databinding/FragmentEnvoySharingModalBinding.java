/*
 * Binds the sharing modal layout, whose CoordinatorLayout root hosts a single ComposeView. bind
 * finds that ComposeView by ID and throws if it is missing. Otherwise it returns a binding in
 * which both the private root and envoySharingModal refer to the same root view.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentEnvoySharingModalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * Alias of rootView, taken by cast in bind.
   */
  @NonNull
  public final CoordinatorLayout envoySharingModal;

  private FragmentEnvoySharingModalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView composeView, @NonNull CoordinatorLayout envoySharingModal) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.envoySharingModal = envoySharingModal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnvoySharingModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnvoySharingModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, when given, only informs the layout params and is attached to
    // below.
    View root = inflater.inflate(R.layout.fragment_envoy_sharing_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnvoySharingModalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; if it fails, id is R.id.compose_view and the error names it.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // findChildViewById skips the root, so the root is taken by a cast; a root that is not a
      // CoordinatorLayout throws ClassCastException.
      CoordinatorLayout envoySharingModal = (CoordinatorLayout) rootView;

      return new FragmentEnvoySharingModalBinding((CoordinatorLayout) rootView, composeView,
          envoySharingModal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
