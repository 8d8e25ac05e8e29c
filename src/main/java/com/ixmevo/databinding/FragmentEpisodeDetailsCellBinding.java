/*
 * Binds the episode details cell layout: a ConstraintLayout root with a barrier, a date, a
 * description, an image, a premium tag image, a play button, a podcast title and an episode title.
 * The inflate overloads produce the view tree and delegate to bind. bind looks up the eight
 * children in a fixed order and throws, naming the first ID it does not find. Success yields an
 * object that never changes, whose eight public fields and getRoot give direct access to those
 * views.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentEpisodeDetailsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barrier is held like any other child, so the layout must contain it even though a
   * ConstraintLayout barrier draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsDate;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsDescription;

  @NonNull
  public final AppCompatImageView fragmentEpisodeDetailsImage;

  @NonNull
  public final AppCompatImageView fragmentEpisodeDetailsImagePremiumTag;

  @NonNull
  public final AppCompatButton fragmentEpisodeDetailsPlayButton;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsPodcastTitle;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsTitle;

  /**
   * Private; bind is the only caller and calls it only after every lookup has succeeded, so no
   * field is ever null.
   */
  private FragmentEpisodeDetailsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull AppCompatTextView fragmentEpisodeDetailsDate,
      @NonNull AppCompatTextView fragmentEpisodeDetailsDescription,
      @NonNull AppCompatImageView fragmentEpisodeDetailsImage,
      @NonNull AppCompatImageView fragmentEpisodeDetailsImagePremiumTag,
      @NonNull AppCompatButton fragmentEpisodeDetailsPlayButton,
      @NonNull AppCompatTextView fragmentEpisodeDetailsPodcastTitle,
      @NonNull AppCompatTextView fragmentEpisodeDetailsTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.fragmentEpisodeDetailsDate = fragmentEpisodeDetailsDate;
    this.fragmentEpisodeDetailsDescription = fragmentEpisodeDetailsDescription;
    this.fragmentEpisodeDetailsImage = fragmentEpisodeDetailsImage;
    this.fragmentEpisodeDetailsImagePremiumTag = fragmentEpisodeDetailsImagePremiumTag;
    this.fragmentEpisodeDetailsPlayButton = fragmentEpisodeDetailsPlayButton;
    this.fragmentEpisodeDetailsPodcastTitle = fragmentEpisodeDetailsPodcastTitle;
    this.fragmentEpisodeDetailsTitle = fragmentEpisodeDetailsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeDetailsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeDetailsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only supplies layout params. Attaching is done
    // below on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_episode_details_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeDetailsCellBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the throw below can name the view that was missing.
    int id;
    // A null result breaks out of this labeled block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.barrier;
      // findChildViewById searches below rootView, excluding the root itself, and returns null on
      // no match.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_date;
      AppCompatTextView fragmentEpisodeDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsDate == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_description;
      AppCompatTextView fragmentEpisodeDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsDescription == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_image;
      AppCompatImageView fragmentEpisodeDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsImage == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_image_premium_tag;
      AppCompatImageView fragmentEpisodeDetailsImagePremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsImagePremiumTag == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_play_button;
      AppCompatButton fragmentEpisodeDetailsPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsPlayButton == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_podcast_title;
      AppCompatTextView fragmentEpisodeDetailsPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsPodcastTitle == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_title;
      AppCompatTextView fragmentEpisodeDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentEpisodeDetailsCellBinding((ConstraintLayout) rootView, barrier,
          fragmentEpisodeDetailsDate, fragmentEpisodeDetailsDescription,
          fragmentEpisodeDetailsImage, fragmentEpisodeDetailsImagePremiumTag,
          fragmentEpisodeDetailsPlayButton, fragmentEpisodeDetailsPodcastTitle,
          fragmentEpisodeDetailsTitle);
    }
    // Example: if the play button is missing, five lookups succeed, id holds
    // R.id.fragment_episode_details_play_button, and getResourceName yields its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown at bind time, so a missing view never reaches a caller as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
