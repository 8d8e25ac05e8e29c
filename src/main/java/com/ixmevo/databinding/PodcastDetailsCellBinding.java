/*
 * Gives typed access to the views of the podcast_details_cell layout, whose root is a CardView, so
 * callers need no findViewById calls. The inflate overloads inflate the layout and delegate to
 * bind. bind looks up each of the sixteen child views by ID in a fixed order and builds an
 * instance only when all are present. The fields are final and set once in the private
 * constructor, so a binding keeps the same view objects for its lifetime.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixmevo.R;

/**
 * Holds only view references captured once by bind. It never searches the hierarchy again, so
 * views added or replaced later are not reflected in these fields.
 */
public final class PodcastDetailsCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as CardView so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Barriers are ConstraintLayout helper views; bind looks them up by ID like any other child, and
   * they are just as required.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final AppCompatTextView podcastAuthors;

  @NonNull
  public final AppCompatButton podcastBookmark;

  @NonNull
  public final AppCompatTextView podcastDescription;

  @NonNull
  public final ShapeableImageView podcastImage;

  /**
   * Both notification buttons are distinct required views with their own IDs; bind fails if either
   * is missing.
   */
  @NonNull
  public final AppCompatImageButton podcastNotificationSettingsOff;

  @NonNull
  public final AppCompatImageButton podcastNotificationSettingsOn;

  @NonNull
  public final ImageView podcastPlayButton;

  @NonNull
  public final ImageView podcastPremiumTag;

  @NonNull
  public final ImageView podcastRssTag;

  @NonNull
  public final AppCompatTextView podcastTitle;

  /**
   * Declared as plain View, so whatever widget carries this ID is accepted. The more specifically
   * typed fields instead throw ClassCastException in bind if their ID belongs to a different
   * widget class.
   */
  @NonNull
  public final View rssDisclaimerBottomDivider;

  /**
   * A Group is a ConstraintLayout helper that sets the visibility of the views it references
   * together; here it is still a required child like the rest.
   */
  @NonNull
  public final Group rssDisclaimerGroup;

  @NonNull
  public final AppCompatTextView rssDisclaimerText;

  @NonNull
  public final View rssDisclaimerTopDivider;

  @NonNull
  public final Barrier topBarrier;

  /**
   * Private, so the only way to obtain a binding is through bind, which has already checked that
   * every argument is non-null.
   */
  private PodcastDetailsCellBinding(@NonNull CardView rootView, @NonNull Barrier bottomBarrier,
      @NonNull AppCompatTextView podcastAuthors, @NonNull AppCompatButton podcastBookmark,
      @NonNull AppCompatTextView podcastDescription, @NonNull ShapeableImageView podcastImage,
      @NonNull AppCompatImageButton podcastNotificationSettingsOff,
      @NonNull AppCompatImageButton podcastNotificationSettingsOn, @NonNull ImageView podcastPlayButton,
      @NonNull ImageView podcastPremiumTag, @NonNull ImageView podcastRssTag,
      @NonNull AppCompatTextView podcastTitle, @NonNull View rssDisclaimerBottomDivider,
      @NonNull Group rssDisclaimerGroup, @NonNull AppCompatTextView rssDisclaimerText,
      @NonNull View rssDisclaimerTopDivider, @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.podcastAuthors = podcastAuthors;
    this.podcastBookmark = podcastBookmark;
    this.podcastDescription = podcastDescription;
    this.podcastImage = podcastImage;
    this.podcastNotificationSettingsOff = podcastNotificationSettingsOff;
    this.podcastNotificationSettingsOn = podcastNotificationSettingsOn;
    this.podcastPlayButton = podcastPlayButton;
    this.podcastPremiumTag = podcastPremiumTag;
    this.podcastRssTag = podcastRssTag;
    this.podcastTitle = podcastTitle;
    this.rssDisclaimerBottomDivider = rssDisclaimerBottomDivider;
    this.rssDisclaimerGroup = rssDisclaimerGroup;
    this.rssDisclaimerText = rssDisclaimerText;
    this.rssDisclaimerTopDivider = rssDisclaimerTopDivider;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PodcastDetailsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the root's XML attributes are not applied
    // until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PodcastDetailsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params; attaching happens separately.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.podcast_details_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PodcastDetailsCellBinding bind(@NonNull View rootView) {
    // id is declared outside the block so its last value survives the break and identifies the
    // missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order. For example, if podcast_bookmark and top_barrier are both
      // absent, only podcast_bookmark is reported, because the third lookup already ends the scan.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.podcast_authors;
      AppCompatTextView podcastAuthors = ViewBindings.findChildViewById(rootView, id);
      if (podcastAuthors == null) {
        break missingId;
      }

      id = R.id.podcast_bookmark;
      AppCompatButton podcastBookmark = ViewBindings.findChildViewById(rootView, id);
      if (podcastBookmark == null) {
        break missingId;
      }

      id = R.id.podcast_description;
      AppCompatTextView podcastDescription = ViewBindings.findChildViewById(rootView, id);
      if (podcastDescription == null) {
        break missingId;
      }

      id = R.id.podcast_image;
      ShapeableImageView podcastImage = ViewBindings.findChildViewById(rootView, id);
      if (podcastImage == null) {
        break missingId;
      }

      id = R.id.podcast_notification_settings_off;
      AppCompatImageButton podcastNotificationSettingsOff = ViewBindings.findChildViewById(rootView, id);
      if (podcastNotificationSettingsOff == null) {
        break missingId;
      }

      id = R.id.podcast_notification_settings_on;
      AppCompatImageButton podcastNotificationSettingsOn = ViewBindings.findChildViewById(rootView, id);
      if (podcastNotificationSettingsOn == null) {
        break missingId;
      }

      id = R.id.podcast_play_button;
      ImageView podcastPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (podcastPlayButton == null) {
        break missingId;
      }

      id = R.id.podcast_premium_tag;
      ImageView podcastPremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (podcastPremiumTag == null) {
        break missingId;
      }

      id = R.id.podcast_rss_tag;
      ImageView podcastRssTag = ViewBindings.findChildViewById(rootView, id);
      if (podcastRssTag == null) {
        break missingId;
      }

      id = R.id.podcast_title;
      AppCompatTextView podcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (podcastTitle == null) {
        break missingId;
      }

      id = R.id.rss_disclaimer_bottom_divider;
      View rssDisclaimerBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (rssDisclaimerBottomDivider == null) {
        break missingId;
      }

      id = R.id.rss_disclaimer_group;
      Group rssDisclaimerGroup = ViewBindings.findChildViewById(rootView, id);
      if (rssDisclaimerGroup == null) {
        break missingId;
      }

      id = R.id.rss_disclaimer_text;
      AppCompatTextView rssDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (rssDisclaimerText == null) {
        break missingId;
      }

      id = R.id.rss_disclaimer_top_divider;
      View rssDisclaimerTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (rssDisclaimerTopDivider == null) {
        break missingId;
      }

      id = R.id.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast requires the layout root to be a
      // CardView.
      return new PodcastDetailsCellBinding((CardView) rootView, bottomBarrier, podcastAuthors,
          podcastBookmark, podcastDescription, podcastImage, podcastNotificationSettingsOff,
          podcastNotificationSettingsOn, podcastPlayButton, podcastPremiumTag, podcastRssTag,
          podcastTitle, rssDisclaimerBottomDivider, rssDisclaimerGroup, rssDisclaimerText,
          rssDisclaimerTopDivider, topBarrier);
    }
    // For example, a missing podcast_title yields the prefix text followed by its
    // package:id/podcast_title resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
