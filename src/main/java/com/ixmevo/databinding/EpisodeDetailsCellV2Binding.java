/*
 * Gives typed access to the views of the episode_details_cell_v2 layout, so callers do not have to
 * look views up by id themselves. Both inflate overloads and a direct call with an already
 * inflated view end in bind. bind looks up nineteen child views by id and hands them, with the
 * root, to the private constructor. The fields are final, so they keep pointing at the views found
 * at bind time. If any of those views is missing, bind throws rather than return a partly filled
 * binding.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixmevo.R;

public final class EpisodeDetailsCellV2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same view object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatTextView divider;

  @NonNull
  public final CircularProgressIndicator downloadProgressIndicator;

  /**
   * Flow is a ConstraintLayout helper that arranges the views it references. Barrier fields such
   * as playPauseBarrier and tagBarrier are helpers too. They shape the layout but draw no content
   * of their own.
   */
  @NonNull
  public final Flow downloadStateFlow;

  @NonNull
  public final AppCompatTextView episodeDate;

  @NonNull
  public final AppCompatImageView episodeDownloadIcon;

  @NonNull
  public final ShapeableImageView episodeImage;

  @NonNull
  public final AppCompatImageView episodeMoreButton;

  @NonNull
  public final AppCompatImageView episodePauseButton;

  @NonNull
  public final AppCompatImageView episodePlayButton;

  @NonNull
  public final ImageView episodePremiumTag;

  @NonNull
  public final ProgressBar episodeProgress;

  @NonNull
  public final AppCompatImageView episodeQueuedOrFailed;

  @NonNull
  public final ImageView episodeRssTag;

  @NonNull
  public final AppCompatTextView episodeSubtitle;

  @NonNull
  public final AppCompatTextView episodeTitle;

  @NonNull
  public final Barrier playPauseBarrier;

  @NonNull
  public final AppCompatImageView saveIcon;

  @NonNull
  public final Barrier tagBarrier;

  /**
   * Only bind calls this constructor, and bind only gets this far once every lookup has returned a
   * view, so each field is non-null.
   */
  private EpisodeDetailsCellV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowIcon, @NonNull AppCompatTextView divider,
      @NonNull CircularProgressIndicator downloadProgressIndicator,
      @NonNull Flow downloadStateFlow, @NonNull AppCompatTextView episodeDate,
      @NonNull AppCompatImageView episodeDownloadIcon, @NonNull ShapeableImageView episodeImage,
      @NonNull AppCompatImageView episodeMoreButton, @NonNull AppCompatImageView episodePauseButton,
      @NonNull AppCompatImageView episodePlayButton, @NonNull ImageView episodePremiumTag,
      @NonNull ProgressBar episodeProgress, @NonNull AppCompatImageView episodeQueuedOrFailed,
      @NonNull ImageView episodeRssTag, @NonNull AppCompatTextView episodeSubtitle,
      @NonNull AppCompatTextView episodeTitle, @NonNull Barrier playPauseBarrier,
      @NonNull AppCompatImageView saveIcon, @NonNull Barrier tagBarrier) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.divider = divider;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.downloadStateFlow = downloadStateFlow;
    this.episodeDate = episodeDate;
    this.episodeDownloadIcon = episodeDownloadIcon;
    this.episodeImage = episodeImage;
    this.episodeMoreButton = episodeMoreButton;
    this.episodePauseButton = episodePauseButton;
    this.episodePlayButton = episodePlayButton;
    this.episodePremiumTag = episodePremiumTag;
    this.episodeProgress = episodeProgress;
    this.episodeQueuedOrFailed = episodeQueuedOrFailed;
    this.episodeRssTag = episodeRssTag;
    this.episodeSubtitle = episodeSubtitle;
    this.episodeTitle = episodeTitle;
    this.playPauseBarrier = playPauseBarrier;
    this.saveIcon = saveIcon;
    this.tagBarrier = tagBarrier;
  }

  /**
   * Every public field is a view found below this root. This is the view a caller adds to a
   * hierarchy or hands to the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root tag's layout_ attributes have nothing to build LayoutParams from, so
   * they are dropped. Prefer the three-argument form when the future parent is known.
   */
  @NonNull
  public static EpisodeDetailsCellV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodeDetailsCellV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be built for the root. attachToRoot is false
    // so that inflate returns the layout's own root rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.episode_details_cell_v2, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodeDetailsCellV2Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labelled block with id still holding the id that was not
    // found. The success path returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // The order of the lookups decides which view is reported. If arrow_icon and divider are
      // both missing, the message names arrow_icon.
      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      AppCompatTextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_progress_indicator;
      CircularProgressIndicator downloadProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIndicator == null) {
        break missingId;
      }

      id = R.id.download_state_flow;
      Flow downloadStateFlow = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateFlow == null) {
        break missingId;
      }

      id = R.id.episode_date;
      AppCompatTextView episodeDate = ViewBindings.findChildViewById(rootView, id);
      if (episodeDate == null) {
        break missingId;
      }

      id = R.id.episode_download_icon;
      AppCompatImageView episodeDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (episodeDownloadIcon == null) {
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

      id = R.id.episode_pause_button;
      AppCompatImageView episodePauseButton = ViewBindings.findChildViewById(rootView, id);
      if (episodePauseButton == null) {
        break missingId;
      }

      id = R.id.episode_play_button;
      AppCompatImageView episodePlayButton = ViewBindings.findChildViewById(rootView, id);
      if (episodePlayButton == null) {
        break missingId;
      }

      id = R.id.episode_premium_tag;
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

      id = R.id.episode_rss_tag;
      ImageView episodeRssTag = ViewBindings.findChildViewById(rootView, id);
      if (episodeRssTag == null) {
        break missingId;
      }

      id = R.id.episode_subtitle;
      AppCompatTextView episodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeSubtitle == null) {
        break missingId;
      }

      id = R.id.episode_title;
      AppCompatTextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.play_pause_barrier;
      Barrier playPauseBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playPauseBarrier == null) {
        break missingId;
      }

      id = R.id.save_icon;
      AppCompatImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.tag_barrier;
      Barrier tagBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tagBarrier == null) {
        break missingId;
      }

      // The cast throws a ClassCastException, not the missing-id message, if the root is not a
      // ConstraintLayout.
      return new EpisodeDetailsCellV2Binding((ConstraintLayout) rootView, arrowIcon, divider,
          downloadProgressIndicator, downloadStateFlow, episodeDate, episodeDownloadIcon,
          episodeImage, episodeMoreButton, episodePauseButton, episodePlayButton, episodePremiumTag,
          episodeProgress, episodeQueuedOrFailed, episodeRssTag, episodeSubtitle, episodeTitle,
          playPauseBarrier, saveIcon, tagBarrier);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry. If
    // save_icon is missing, the name ends in id/save_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException carrying the resource name, so the
    // failure names the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
