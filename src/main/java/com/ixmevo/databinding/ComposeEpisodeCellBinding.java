/*
 * Binds a layout whose root is itself a ComposeView, so the binding holds only that root and has
 * no children to look up.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.ixmevo.R;

public final class ComposeEpisodeCellBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private ComposeEpisodeCellBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeEpisodeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeEpisodeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that the returned view is the ComposeView root rather than the
    // parent.
    View root = inflater.inflate(R.layout.compose_episode_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeEpisodeCellBinding bind(@NonNull View rootView) {
    // Explicit check because @NonNull is only an annotation; a null argument fails here with a
    // named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    return new ComposeEpisodeCellBinding((ComposeView) rootView);
  }
}
