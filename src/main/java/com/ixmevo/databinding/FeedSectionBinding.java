/*
 * Gives typed access to the feed_section layout. That is a ConstraintLayout root with a single
 * header text view. The inflate overloads delegate to bind, which finds the header by id and
 * throws with the resource name if it is absent.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FeedSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView feedSectionHeader;

  private FeedSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView feedSectionHeader) {
    this.rootView = rootView;
    this.feedSectionHeader = feedSectionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This single required lookup decides whether bind succeeds. A layout without
      // feed_section_header reaches the throw below.
      id = R.id.feed_section_header;
      AppCompatTextView feedSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (feedSectionHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other type throws a
      // ClassCastException here.
      return new FeedSectionBinding((ConstraintLayout) rootView, feedSectionHeader);
    }
    // Reached only when the header lookup broke out of the block. The numeric id is turned into
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
