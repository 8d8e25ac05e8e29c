/*
 * Wraps an inflated oblera_part_of layout so callers reach its ImageView and TextView through
 * typed fields instead of repeated lookups. Both inflate overloads inflate the layout and hand the
 * root to bind. bind resolves both children and only then calls the private constructor, so no
 * instance exists without both views.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

/**
 * Binding for the oblera_part_of layout: a ConstraintLayout root holding one ImageView and one
 * TextView, both required.
 */
public final class ObleraPartOfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView obleraTitle;

  private ObleraPartOfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView obleraTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.obleraTitle = obleraTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObleraPartOfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObleraPartOfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params suited to it, but attaching is left to
    // the next step. When attachToParent is true, parent must be non-null, or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.oblera_part_of, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObleraPartOfBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this labelled block with id still holding the ID that failed.
    // The throw below therefore names exactly that view, and lookups stop at the first miss.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.oblera_title;
      TextView obleraTitle = ViewBindings.findChildViewById(rootView, id);
      if (obleraTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ObleraPartOfBinding((ConstraintLayout) rootView, imageView, obleraTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
