/*
 * Gives typed access to the thirteen child views of the episode_details_cell layout, plus the root
 * itself. inflate creates the layout and calls bind, which checks the children one by one in a
 * fixed order, starting with episode_date and ending with podcast_title. The root is not looked
 * up; it is cast and stored twice, as rootView and as episodeDetailsCellRoot. If any child is
 * missing, bind throws, naming that child's resource id, so a constructed binding has every field
 * set.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.ixmevo.R;

public final class EpisodeDetailsCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView episodeDate;

  /**
   * Always the same object as rootView, assigned in bind by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout episodeDetailsCellRoot;

  @NonNull
  public final AppCompatImageView episodeDownloadIcon;

  @NonNull
  public final AppCompatTextView episodeDownloadProgress;

  @NonNull
  public final AppCompatImageView episodeDragHandle;

  @NonNull
  public final ShapeableImageView episodeImage;

  @NonNull
  public final AppCompatImageView episodeMoreButton;

  @NonNull
  public final AppCompatImageView episodePlayButton;

  @NonNull
  public final ImageView episodePremiumTag;

  /**
   * A plain ProgressBar, kept separate from episodeDownloadProgress, which is a text view.
   */
  @NonNull
  public final ProgressBar episodeProgress;

  @NonNull
  public final AppCompatImageView episodeQueuedOrFailed;

  @NonNull
  public final AppCompatTextView episodeTitle;

  /**
   * Flow is a ConstraintLayout helper, but it is found by id and checked for null like every other
   * child.
   */
  @NonNull
  public final Flow flowButtons;

  @NonNull
  public final MaterialTextView podcastTitle;

  private EpisodeDetailsCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView episodeDate,
      @NonNull ConstraintLayout episodeDetailsCellRoot,
      @NonNull AppCompatImageView episodeDownloadIcon,
      @NonNull AppCompatTextView episodeDownloadProgress,
      @NonNull AppCompatImageView episodeDragHandle, @NonNull ShapeableImageView episodeImage,
      @NonNull AppCompatImageView episodeMoreButton, @NonNull AppCompatImageView episodePlayButton,
      @NonNull ImageView episodePremiumTag, @NonNull ProgressBar episodeProgress,
      @NonNull AppCompatImageView episodeQueuedOrFailed,
      @NonNull AppCompatTextView episodeTitle, @NonNull Flow flowButtons,
      @NonNull MaterialTextView podcastTitle) {
    this.rootView = rootView;
    this.episodeDate = episodeDate;
    this.episodeDetailsCellRoot = episodeDetailsCellRoot;
    this.episodeDownloadIcon = episodeDownloadIcon;
    this.episodeDownloadProgress = episodeDownloadProgress;
    this.episodeDragHandle = episodeDragHandle;
    this.episodeImage = episodeImage;
    this.episodeMoreButton = episodeMoreButton;
    this.episodePlayButton = episodePlayButton;
    this.episodePremiumTag = episodePremiumTag;
    this.episodeProgress = episodeProgress;
    this.episodeQueuedOrFailed = episodeQueuedOrFailed;
    this.episodeTitle = episodeTitle;
    this.flowButtons = flowButtons;
    this.podcastTitle = podcastTitle;
  }

  /**
   * Returns the same instance that episodeDetailsCellRoot holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodeDetailsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller decides where the cell goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeDetailsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is false so that the inflater returns the cell's root, the view bind needs.
    View root = inflater.inflate(R.layout.episode_details_cell, parent, false);
    // Attaching needs a non-null parent; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeDetailsCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Thirteen lookups follow; the first null one ends the block and skips every later check.
    missingId: {
      id = R.id.episode_date;
      AppCompatTextView episodeDate = ViewBindings.findChildViewById(rootView, id);
      if (episodeDate == null) {
        break missingId;
      }

      // Taken straight from the root, so this step can never fail; id still refers to episode_date
      // until the next lookup sets it.
      ConstraintLayout episodeDetailsCellRoot = (ConstraintLayout) rootView;

      id = R.id.episode_download_icon;
      AppCompatImageView episodeDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (episodeDownloadIcon == null) {
        break missingId;
      }

      id = R.id.episode_download_progress;
      AppCompatTextView episodeDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (episodeDownloadProgress == null) {
        break missingId;
      }

      id = R.id.episode_drag_handle;
      AppCompatImageView episodeDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (episodeDragHandle == null) {
        break missingId;
      }

      id = R.id.episode_image;
      ShapeableImageView episodeImage = ViewBindings.findChildViewById(rootView, id);
      if (episodeImage == null) {
        break missingId;
      }

      id = R.id.episode_more_button;
      AppCompatImageView episodeMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (episodeMoreButton == null) {
        break missingId;
      }

      id = R.id.episode_play_button;
      AppCompatImageView episodePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (episodePlayButton == null) {
        break missingId;
      }

      id = R.id.episode_premium_tag;
      // The premium tag is a framework ImageView, unlike the AppCompat image views around it.
      ImageView episodePremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (episodePremiumTag == null) {
        break missingId;
      }

      id = R.id.episode_progress;
      ProgressBar episodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (episodeProgress == null) {
        break missingId;
      }

      id = R.id.episode_queued_or_failed;
      AppCompatImageView episodeQueuedOrFailed = ViewBindings.findChildViewById(rootView, id);
      if (episodeQueuedOrFailed == null) {
        break missingId;
      }

      id = R.id.episode_title;
      AppCompatTextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.flow_buttons;
      Flow flowButtons = ViewBindings.findChildViewById(rootView, id);
      if (flowButtons == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      MaterialTextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      // The root is cast again here, so the root and the episodeDetailsCellRoot arguments are the
      // same ConstraintLayout.
      return new EpisodeDetailsCellBinding((ConstraintLayout) rootView, episodeDate,
          episodeDetailsCellRoot, episodeDownloadIcon, episodeDownloadProgress, episodeDragHandle,
          episodeImage, episodeMoreButton, episodePlayButton, episodePremiumTag, episodeProgress,
          episodeQueuedOrFailed, episodeTitle, flowButtons, podcastTitle);
    }
    // For example, if episode_image is missing, the four children checked before it have already
    // been found, lookups stop there, and the message names episode_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
