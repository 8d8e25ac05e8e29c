/*
 * Holds typed references to every view that bind() requires in the
 * fragment_episode_details_modal_cell layout, so callers can reach the episode cell's title, date,
 * duration, image, play and pause buttons, tags, RSS disclaimer and action wrappers without doing
 * their own lookups. Control flows one way: either inflate overload inflates the layout and hands
 * its root to bind(), and bind() resolves each id under that root in a fixed order. Only when
 * every id resolves does bind() call the private constructor, which stores the views in final
 * fields. A binding is never built half-filled, because one absent id aborts with a
 * NullPointerException that names it. getRoot() returns the ConstraintLayout root that the caller
 * attaches or shows.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ixmevo.R;

/**
 * Each instance keeps the views it was built from and never changes them, so each separately
 * inflated cell needs its own bind() call and its own binding.
 */
public final class FragmentEpisodeDetailsModalCellBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot(); it is typed ConstraintLayout because bind()
   * casts the passed root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Flow helper, a virtual layout that positions the views it references rather
   * than showing content of its own.
   */
  @NonNull
  public final Flow actionButtonsFlow;

  @NonNull
  public final AppCompatTextView addToQueue;

  @NonNull
  public final AppCompatImageView arrowIcon;

  /**
   * Barrier helper whose position follows the outer edge of the views it references; it draws
   * nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView descriptionSeparator;

  @NonNull
  public final AppCompatTextView downloadAction;

  @NonNull
  public final ConstraintLayout downloadActionsWrapper;

  @NonNull
  public final CircularProgressIndicator downloadProgressIndicator;

  /**
   * A second Flow helper, kept separate from actionButtonsFlow so the two sets of referenced views
   * are arranged independently.
   */
  @NonNull
  public final Flow downloadStateFlow;

  @NonNull
  public final AppCompatButton envoyShareButtonEpisodeHome;

  @NonNull
  public final AppCompatImageView episodeDownloadIcon;

  @NonNull
  public final AppCompatImageView episodeQueuedOrFailed;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsDate;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsDescription;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsDuration;

  @NonNull
  public final ShapeableImageView fragmentEpisodeDetailsImage;

  @NonNull
  public final AppCompatButton fragmentEpisodeDetailsPauseButton;

  @NonNull
  public final AppCompatButton fragmentEpisodeDetailsPlayButton;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsPodcastTitle;

  @NonNull
  public final AppCompatTextView fragmentEpisodeDetailsTitle;

  @NonNull
  public final AppCompatTextView moreAction;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final ConstraintLayout moreWrapper;

  @NonNull
  public final ImageView premiumTag;

  @NonNull
  public final ConstraintLayout queueFirstWrapper;

  @NonNull
  public final AppCompatImageView queueIcon;

  @NonNull
  public final ConstraintLayout queueLastWrapper;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View rssDisclaimerBottomDivider;

  /**
   * ConstraintLayout Group: a visibility set on it is applied to each view it references, so those
   * views can be shown or hidden in one call.
   */
  @NonNull
  public final Group rssDisclaimerGroup;

  @NonNull
  public final AppCompatTextView rssDisclaimerText;

  @NonNull
  public final View rssDisclaimerTopDivider;

  @NonNull
  public final ImageView rssTag;

  @NonNull
  public final AppCompatImageView saveIcon;

  @NonNull
  public final AppCompatTextView saveListenLater;

  @NonNull
  public final ConstraintLayout saveWrapper;

  @NonNull
  public final LinearLayout tagContainer;

  /**
   * Private, so bind() is the only way to obtain an instance; it only stores its arguments and
   * checks nothing, relying on bind() having resolved each one to a non-null view.
   */
  private FragmentEpisodeDetailsModalCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow actionButtonsFlow, @NonNull AppCompatTextView addToQueue,
      @NonNull AppCompatImageView arrowIcon, @NonNull Barrier barrier,
      @NonNull AppCompatTextView descriptionSeparator, @NonNull AppCompatTextView downloadAction,
      @NonNull ConstraintLayout downloadActionsWrapper,
      @NonNull CircularProgressIndicator downloadProgressIndicator,
      @NonNull Flow downloadStateFlow, @NonNull AppCompatButton envoyShareButtonEpisodeHome,
      @NonNull AppCompatImageView episodeDownloadIcon,
      @NonNull AppCompatImageView episodeQueuedOrFailed,
      @NonNull AppCompatTextView fragmentEpisodeDetailsDate,
      @NonNull AppCompatTextView fragmentEpisodeDetailsDescription,
      @NonNull AppCompatTextView fragmentEpisodeDetailsDuration,
      @NonNull ShapeableImageView fragmentEpisodeDetailsImage,
      @NonNull AppCompatButton fragmentEpisodeDetailsPauseButton,
      @NonNull AppCompatButton fragmentEpisodeDetailsPlayButton,
      @NonNull AppCompatTextView fragmentEpisodeDetailsPodcastTitle,
      @NonNull AppCompatTextView fragmentEpisodeDetailsTitle, @NonNull AppCompatTextView moreAction,
      @NonNull AppCompatImageView moreIcon, @NonNull ConstraintLayout moreWrapper,
      @NonNull ImageView premiumTag, @NonNull ConstraintLayout queueFirstWrapper,
      @NonNull AppCompatImageView queueIcon, @NonNull ConstraintLayout queueLastWrapper,
      @NonNull View rssDisclaimerBottomDivider, @NonNull Group rssDisclaimerGroup,
      @NonNull AppCompatTextView rssDisclaimerText, @NonNull View rssDisclaimerTopDivider,
      @NonNull ImageView rssTag, @NonNull AppCompatImageView saveIcon,
      @NonNull AppCompatTextView saveListenLater, @NonNull ConstraintLayout saveWrapper,
      @NonNull LinearLayout tagContainer) {
    this.rootView = rootView;
    this.actionButtonsFlow = actionButtonsFlow;
    this.addToQueue = addToQueue;
    this.arrowIcon = arrowIcon;
    this.barrier = barrier;
    this.descriptionSeparator = descriptionSeparator;
    this.downloadAction = downloadAction;
    this.downloadActionsWrapper = downloadActionsWrapper;
    this.downloadProgressIndicator = downloadProgressIndicator;
    this.downloadStateFlow = downloadStateFlow;
    this.envoyShareButtonEpisodeHome = envoyShareButtonEpisodeHome;
    this.episodeDownloadIcon = episodeDownloadIcon;
    this.episodeQueuedOrFailed = episodeQueuedOrFailed;
    this.fragmentEpisodeDetailsDate = fragmentEpisodeDetailsDate;
    this.fragmentEpisodeDetailsDescription = fragmentEpisodeDetailsDescription;
    this.fragmentEpisodeDetailsDuration = fragmentEpisodeDetailsDuration;
    this.fragmentEpisodeDetailsImage = fragmentEpisodeDetailsImage;
    this.fragmentEpisodeDetailsPauseButton = fragmentEpisodeDetailsPauseButton;
    this.fragmentEpisodeDetailsPlayButton = fragmentEpisodeDetailsPlayButton;
    this.fragmentEpisodeDetailsPodcastTitle = fragmentEpisodeDetailsPodcastTitle;
    this.fragmentEpisodeDetailsTitle = fragmentEpisodeDetailsTitle;
    this.moreAction = moreAction;
    this.moreIcon = moreIcon;
    this.moreWrapper = moreWrapper;
    this.premiumTag = premiumTag;
    this.queueFirstWrapper = queueFirstWrapper;
    this.queueIcon = queueIcon;
    this.queueLastWrapper = queueLastWrapper;
    this.rssDisclaimerBottomDivider = rssDisclaimerBottomDivider;
    this.rssDisclaimerGroup = rssDisclaimerGroup;
    this.rssDisclaimerText = rssDisclaimerText;
    this.rssDisclaimerTopDivider = rssDisclaimerTopDivider;
    this.rssTag = rssTag;
    this.saveIcon = saveIcon;
    this.saveListenLater = saveListenLater;
    this.saveWrapper = saveWrapper;
    this.tagContainer = tagContainer;
  }

  /**
   * Satisfies ViewBinding; the returned object is the same view that was passed to bind(), cast to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and nothing is attached; the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentEpisodeDetailsModalCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentEpisodeDetailsModalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false while still giving the parent lets the parent supply LayoutParams for the root
    // without the inflater attaching it, so the attach step below stays under this method's
    // control.
    View root = inflater.inflate(R.layout.fragment_episode_details_modal_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs on the same root whether or not it was attached, so any missing-id failure
    // happens after a requested attach has already taken place.
    return bind(root);
  }

  /**
   * Looks up each required id among rootView's descendants through ViewBindings.findChildViewById,
   * and builds the binding only when all of them are found. rootView must be a ConstraintLayout,
   * because the constructor call casts it; a root of another type fails with ClassCastException,
   * but only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentEpisodeDetailsModalCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so after any break it still holds the id that failed;
    // the block never ends normally, because its last statement returns.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest is
      // reported; for example, with both barrier and save_icon absent the error names barrier.
      id = R.id.action_buttons_flow;
      // findChildViewById returns null instead of throwing when no descendant has the id, and each
      // null check below depends on that.
      Flow actionButtonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsFlow == null) {
        break missingId;
      }

      id = R.id.add_to_queue;
      AppCompatTextView addToQueue = ViewBindings.findChildViewById(rootView, id);
      if (addToQueue == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // Helpers such as Barrier, Flow and Group are View subclasses placed in the layout with
      // their own ids, so they are found and required exactly like visible widgets.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.description_separator;
      AppCompatTextView descriptionSeparator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSeparator == null) {
        break missingId;
      }

      id = R.id.download_action;
      AppCompatTextView downloadAction = ViewBindings.findChildViewById(rootView, id);
      if (downloadAction == null) {
        break missingId;
      }

      id = R.id.download_actions_wrapper;
      ConstraintLayout downloadActionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (downloadActionsWrapper == null) {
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

      id = R.id.envoy_share_button_episode_home;
      AppCompatButton envoyShareButtonEpisodeHome = ViewBindings.findChildViewById(rootView, id);
      if (envoyShareButtonEpisodeHome == null) {
        break missingId;
      }

      id = R.id.episode_download_icon;
      AppCompatImageView episodeDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (episodeDownloadIcon == null) {
        break missingId;
      }

      id = R.id.episode_queued_or_failed;
      AppCompatImageView episodeQueuedOrFailed = ViewBindings.findChildViewById(rootView, id);
      if (episodeQueuedOrFailed == null) {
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

      id = R.id.fragment_episode_details_duration;
      AppCompatTextView fragmentEpisodeDetailsDuration = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsDuration == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_image;
      ShapeableImageView fragmentEpisodeDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsImage == null) {
        break missingId;
      }

      id = R.id.fragment_episode_details_pause_button;
      AppCompatButton fragmentEpisodeDetailsPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsPauseButton == null) {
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

      id = R.id.more_action;
      AppCompatTextView moreAction = ViewBindings.findChildViewById(rootView, id);
      if (moreAction == null) {
        break missingId;
      }

      id = R.id.more_icon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.more_wrapper;
      ConstraintLayout moreWrapper = ViewBindings.findChildViewById(rootView, id);
      if (moreWrapper == null) {
        break missingId;
      }

      id = R.id.premium_tag;
      ImageView premiumTag = ViewBindings.findChildViewById(rootView, id);
      if (premiumTag == null) {
        break missingId;
      }

      id = R.id.queue_first_wrapper;
      ConstraintLayout queueFirstWrapper = ViewBindings.findChildViewById(rootView, id);
      if (queueFirstWrapper == null) {
        break missingId;
      }

      id = R.id.queue_icon;
      AppCompatImageView queueIcon = ViewBindings.findChildViewById(rootView, id);
      if (queueIcon == null) {
        break missingId;
      }

      id = R.id.queue_last_wrapper;
      ConstraintLayout queueLastWrapper = ViewBindings.findChildViewById(rootView, id);
      if (queueLastWrapper == null) {
        break missingId;
      }

      id = R.id.rss_disclaimer_bottom_divider;
      View rssDisclaimerBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (rssDisclaimerBottomDivider == null) {
        break missingId;
      }

      // The Group must exist as well, even though it only steers the visibility of other views.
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

      id = R.id.rss_tag;
      ImageView rssTag = ViewBindings.findChildViewById(rootView, id);
      if (rssTag == null) {
        break missingId;
      }

      id = R.id.save_icon;
      AppCompatImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.save_listen_later;
      AppCompatTextView saveListenLater = ViewBindings.findChildViewById(rootView, id);
      if (saveListenLater == null) {
        break missingId;
      }

      id = R.id.save_wrapper;
      ConstraintLayout saveWrapper = ViewBindings.findChildViewById(rootView, id);
      if (saveWrapper == null) {
        break missingId;
      }

      // This is the last lookup; a layout that lacks only tag_container still fails here after all
      // the earlier views were found.
      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // parameter order exactly, because many of them share a type: swapping two AppCompatTextView
      // arguments would compile yet store the wrong views in the fields.
      return new FragmentEpisodeDetailsModalCellBinding((ConstraintLayout) rootView,
          actionButtonsFlow, addToQueue, arrowIcon, barrier, descriptionSeparator, downloadAction,
          downloadActionsWrapper, downloadProgressIndicator, downloadStateFlow,
          envoyShareButtonEpisodeHome, episodeDownloadIcon, episodeQueuedOrFailed,
          fragmentEpisodeDetailsDate, fragmentEpisodeDetailsDescription,
          fragmentEpisodeDetailsDuration, fragmentEpisodeDetailsImage,
          fragmentEpisodeDetailsPauseButton, fragmentEpisodeDetailsPlayButton,
          fragmentEpisodeDetailsPodcastTitle, fragmentEpisodeDetailsTitle, moreAction, moreIcon,
          moreWrapper, premiumTag, queueFirstWrapper, queueIcon, queueLastWrapper,
          rssDisclaimerBottomDivider, rssDisclaimerGroup, rssDisclaimerText,
          rssDisclaimerTopDivider, rssTag, saveIcon, saveListenLater, saveWrapper, tagContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // failure on R.id.rss_tag yields a name ending in id/rss_tag, so the message names the layout
    // entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partial binding and the layout
    // must define every id listed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
