/*
 * Maps the fragment_queue layout onto a ConstraintLayout root plus four required child views: a
 * message text, an app bar, a toolbar and a RecyclerView. inflate creates the tree and always
 * delegates to bind, which either returns a binding with every field set or throws, naming the
 * first view it could not find.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixmevo.R;

public final class FragmentQueueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyQueueMessage;

  @NonNull
  public final AppBarLayout queueAppbar;

  @NonNull
  public final RecyclerView queueRv;

  @NonNull
  public final Toolbar queueToolbar;

  private FragmentQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyQueueMessage, @NonNull AppBarLayout queueAppbar,
      @NonNull RecyclerView queueRv, @NonNull Toolbar queueToolbar) {
    this.rootView = rootView;
    this.emptyQueueMessage = emptyQueueMessage;
    this.queueAppbar = queueAppbar;
    this.queueRv = queueRv;
    this.queueToolbar = queueToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root comes back; when attachToParent is true the view
    // is added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.fragment_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // Each lookup records its id first, so the code after this block knows which view was missing
    // on a break; the four checks run in field declaration order.
    missingId: {
      id = R.id.empty_queue_message;
      TextView emptyQueueMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyQueueMessage == null) {
        break missingId;
      }

      id = R.id.queue_appbar;
      AppBarLayout queueAppbar = ViewBindings.findChildViewById(rootView, id);
      if (queueAppbar == null) {
        break missingId;
      }

      id = R.id.queue_rv;
      RecyclerView queueRv = ViewBindings.findChildViewById(rootView, id);
      if (queueRv == null) {
        break missingId;
      }

      id = R.id.queue_toolbar;
      Toolbar queueToolbar = ViewBindings.findChildViewById(rootView, id);
      if (queueToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException even when all four children exist.
      return new FragmentQueueBinding((ConstraintLayout) rootView, emptyQueueMessage, queueAppbar,
          queueRv, queueToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
