/*
 * Binds the podcast_episode_cell layout, whose only exposed view is its MaterialCardView root.
 * inflate inflates the layout and passes the root to bind. bind casts the root and stores it
 * twice, as the private root returned by getRoot and as the public podcastEpisodeCellRoot field,
 * so both refer to one object.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixmevo.R;

public final class PodcastEpisodeCellBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView podcastEpisodeCellRoot;

  private PodcastEpisodeCellBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView podcastEpisodeCellRoot) {
    this.rootView = rootView;
    this.podcastEpisodeCellRoot = podcastEpisodeCellRoot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastEpisodeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastEpisodeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attaching is done separately; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.podcast_episode_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastEpisodeCellBinding bind(@NonNull View rootView) {
    // The explicit check yields a named NullPointerException, because the non-null annotation is
    // not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not a MaterialCardView throws ClassCastException
    // here.
    MaterialCardView podcastEpisodeCellRoot = (MaterialCardView) rootView;

    return new PodcastEpisodeCellBinding((MaterialCardView) rootView, podcastEpisodeCellRoot);
  }
}
