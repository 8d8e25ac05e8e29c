/*
 * Binds the my_podcasts_cell layout. inflate turns the resource into a tree and hands its root to
 * bind. bind finds the image, title and premiumTag views by id below that root and, only if all
 * three exist, wraps them with the root in a new instance.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ixmevo.R;

public final class MyPodcastsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView myPodcastCellImage;

  @NonNull
  public final TextView myPodcastCellTitle;

  @NonNull
  public final ImageView premiumTag;

  /**
   * Private so that only bind constructs it, after all three lookups succeeded.
   */
  private MyPodcastsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView myPodcastCellImage, @NonNull TextView myPodcastCellTitle,
      @NonNull ImageView premiumTag) {
    this.rootView = rootView;
    this.myPodcastCellImage = myPodcastCellImage;
    this.myPodcastCellTitle = myPodcastCellTitle;
    this.premiumTag = premiumTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPodcastsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPodcastsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false in the inflater so it returns the cell's root, not parent. A true
    // flag then adds that root itself and needs a non-null parent.
    View root = inflater.inflate(R.layout.my_podcasts_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPodcastsCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.my_podcast_cell_image;
      ShapeableImageView myPodcastCellImage = ViewBindings.findChildViewById(rootView, id);
      if (myPodcastCellImage == null) {
        break missingId;
      }

      id = R.id.my_podcast_cell_title;
      TextView myPodcastCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (myPodcastCellTitle == null) {
        break missingId;
      }

      // A failed lookup here reports the name as id/premiumTag.
      id = R.id.premiumTag;
      ImageView premiumTag = ViewBindings.findChildViewById(rootView, id);
      if (premiumTag == null) {
        break missingId;
      }

      // The root is cast, not looked up, and must be a ConstraintLayout or this throws
      // ClassCastException.
      return new MyPodcastsCellBinding((ConstraintLayout) rootView, myPodcastCellImage,
          myPodcastCellTitle, premiumTag);
    }
    // For example, a missing title gives a message ending in id/my_podcast_cell_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
