/*
 * Builds a typed holder of references to the views of the main_activity layout, so callers reach
 * each child through a field instead of repeated id lookups. Either inflate variant turns the
 * layout resource into a view tree and passes its root to bind, and bind can also be called
 * directly on a tree inflated elsewhere. bind finds each required child by id under that root in a
 * fixed order. Only when all are present does it call the private constructor, which stores each
 * reference in a final field. The first absent id stops the search and is named in a
 * NullPointerException.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixmevo.R;
import com.ixmevo.shared.player.CustomPlayerControlView;
import com.ixmevo.ui.common.ClickableMotionLayout;

/**
 * Instances come only from bind, through the private constructor, so every public field holds a
 * view that was found in the tree. The fields point at the same view objects the tree contains, so
 * changes made through a field act on the displayed views directly.
 */
public final class MainActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is the object passed to bind, cast without a
   * lookup, and so it is the same instance as mainActivityRoot.
   */
  @NonNull
  private final ClickableMotionLayout rootView;

  /**
   * Barrier, like the Guideline held in imageGuideline, is a ConstraintLayout helper that other
   * children are positioned against and that draws nothing itself.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final BottomNavigationView bottomTabs;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ConstraintLayout castButtonLay;

  @NonNull
  public final AppCompatImageButton castButtonPlaceHolder;

  /**
   * ComposeView hosts Jetpack Compose content inside this view-based layout; bind only locates it
   * and sets no content on it.
   */
  @NonNull
  public final ComposeView collapsedPlayerBackground;

  @NonNull
  public final ProgressBar collapsedPlayerBufferingView;

  /**
   * Shares its type with mainActivityExpandedPlayer; the two are distinct views found under
   * different ids.
   */
  @NonNull
  public final CustomPlayerControlView collapsedPlayerControls;

  @NonNull
  public final TextView collapsedPlayerEpisodeTitle;

  @NonNull
  public final ShapeableImageView collapsedPlayerImage;

  @NonNull
  public final TextView collapsedPlayerPodcastTitle;

  /**
   * Typed as the media3 LegacyPlayerControlView, unlike the two CustomPlayerControlView fields.
   */
  @NonNull
  public final LegacyPlayerControlView collapsedPlayerProgress;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final ComposeView expandedPlayerBackground;

  @NonNull
  public final ConstraintLayout expandedPlayerControlsWrapper;

  @NonNull
  public final AppCompatTextView expandedPlayerCurrentEpisodeTitle;

  @NonNull
  public final AppCompatTextView expandedPlayerCurrentPodcastInfoName;

  @NonNull
  public final AppCompatTextView expandedPlayerPodcastTitle;

  @NonNull
  public final ConstraintLayout expandedPlayerShowQueueWrapper;

  @NonNull
  public final ConstraintLayout expandedPlayerToolbar;

  @NonNull
  public final View expandedPlayerWrapper;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final ConstraintLayout mainActivityCollapsedPlayer;

  @NonNull
  public final View mainActivityDragTrigger;

  @NonNull
  public final CustomPlayerControlView mainActivityExpandedPlayer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ClickableMotionLayout mainActivityRoot;

  /**
   * Declared as plain View, so only View methods are available without a cast; the same holds for
   * expandedPlayerWrapper and mainActivityDragTrigger.
   */
  @NonNull
  public final View middleTabPosition;

  @NonNull
  public final AppCompatImageButton playbackRateIcon;

  @NonNull
  public final AppCompatImageButton playerControlsSleepButton;

  @NonNull
  public final AppCompatImageButton playerMoreButton;

  @NonNull
  public final AppCompatImageButton playerQueueButton;

  @NonNull
  public final AppCompatTextView playersControlSleepTimer;

  /**
   * Space takes room in the layout but draws nothing.
   */
  @NonNull
  public final Space showPlayNextTrigger;

  @NonNull
  public final TextView showQueueHeader;

  @NonNull
  public final ConstraintLayout toolboxIcons;

  /**
   * Private so that bind is the only way in. It just stores arguments and relies on bind having
   * checked each one for null. Many parameters share a type (six ConstraintLayout, five
   * AppCompatImageButton), so the argument order in bind must match this list exactly, because a
   * swap would still compile.
   */
  private MainActivityBinding(@NonNull ClickableMotionLayout rootView, @NonNull Barrier bottomBarrier,
      @NonNull BottomNavigationView bottomTabs, @NonNull MediaRouteButton castButton,
      @NonNull ConstraintLayout castButtonLay, @NonNull AppCompatImageButton castButtonPlaceHolder,
      @NonNull ComposeView collapsedPlayerBackground,
      @NonNull ProgressBar collapsedPlayerBufferingView,
      @NonNull CustomPlayerControlView collapsedPlayerControls,
      @NonNull TextView collapsedPlayerEpisodeTitle, @NonNull ShapeableImageView collapsedPlayerImage,
      @NonNull TextView collapsedPlayerPodcastTitle,
      @NonNull LegacyPlayerControlView collapsedPlayerProgress, @NonNull ImageView dragHandle,
      @NonNull ComposeView expandedPlayerBackground,
      @NonNull ConstraintLayout expandedPlayerControlsWrapper,
      @NonNull AppCompatTextView expandedPlayerCurrentEpisodeTitle,
      @NonNull AppCompatTextView expandedPlayerCurrentPodcastInfoName,
      @NonNull AppCompatTextView expandedPlayerPodcastTitle,
      @NonNull ConstraintLayout expandedPlayerShowQueueWrapper,
      @NonNull ConstraintLayout expandedPlayerToolbar, @NonNull View expandedPlayerWrapper,
      @NonNull Guideline imageGuideline, @NonNull ConstraintLayout mainActivityCollapsedPlayer,
      @NonNull View mainActivityDragTrigger,
      @NonNull CustomPlayerControlView mainActivityExpandedPlayer,
      @NonNull ClickableMotionLayout mainActivityRoot, @NonNull View middleTabPosition,
      @NonNull AppCompatImageButton playbackRateIcon,
      @NonNull AppCompatImageButton playerControlsSleepButton,
      @NonNull AppCompatImageButton playerMoreButton,
      @NonNull AppCompatImageButton playerQueueButton,
      @NonNull AppCompatTextView playersControlSleepTimer, @NonNull Space showPlayNextTrigger,
      @NonNull TextView showQueueHeader, @NonNull ConstraintLayout toolboxIcons) {
    // Plain reference assignments with no checks; the androidx @NonNull annotations are not
    // enforced at runtime.
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.bottomTabs = bottomTabs;
    this.castButton = castButton;
    this.castButtonLay = castButtonLay;
    this.castButtonPlaceHolder = castButtonPlaceHolder;
    this.collapsedPlayerBackground = collapsedPlayerBackground;
    this.collapsedPlayerBufferingView = collapsedPlayerBufferingView;
    this.collapsedPlayerControls = collapsedPlayerControls;
    this.collapsedPlayerEpisodeTitle = collapsedPlayerEpisodeTitle;
    this.collapsedPlayerImage = collapsedPlayerImage;
    this.collapsedPlayerPodcastTitle = collapsedPlayerPodcastTitle;
    this.collapsedPlayerProgress = collapsedPlayerProgress;
    this.dragHandle = dragHandle;
    this.expandedPlayerBackground = expandedPlayerBackground;
    this.expandedPlayerControlsWrapper = expandedPlayerControlsWrapper;
    this.expandedPlayerCurrentEpisodeTitle = expandedPlayerCurrentEpisodeTitle;
    this.expandedPlayerCurrentPodcastInfoName = expandedPlayerCurrentPodcastInfoName;
    this.expandedPlayerPodcastTitle = expandedPlayerPodcastTitle;
    this.expandedPlayerShowQueueWrapper = expandedPlayerShowQueueWrapper;
    this.expandedPlayerToolbar = expandedPlayerToolbar;
    this.expandedPlayerWrapper = expandedPlayerWrapper;
    this.imageGuideline = imageGuideline;
    this.mainActivityCollapsedPlayer = mainActivityCollapsedPlayer;
    this.mainActivityDragTrigger = mainActivityDragTrigger;
    this.mainActivityExpandedPlayer = mainActivityExpandedPlayer;
    this.mainActivityRoot = mainActivityRoot;
    this.middleTabPosition = middleTabPosition;
    this.playbackRateIcon = playbackRateIcon;
    this.playerControlsSleepButton = playerControlsSleepButton;
    this.playerMoreButton = playerMoreButton;
    this.playerQueueButton = playerQueueButton;
    this.playersControlSleepTimer = playersControlSleepTimer;
    this.showPlayNextTrigger = showPlayNextTrigger;
    this.showQueueHeader = showQueueHeader;
    this.toolboxIcons = toolboxIcons;
  }

  /**
   * Covariant override: returns ClickableMotionLayout instead of the View declared by ViewBinding,
   * so callers get the concrete type without casting.
   */
  @Override
  @NonNull
  public ClickableMotionLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so LayoutInflater ignores the root's
   * layout_ attributes when making layout params and nothing is attached.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since a true flag leads to
   * parent.addView.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent's type. It still returns the layout's own root rather than parent, which
    // is the view bind needs.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // Attaching happens before bind, so if a child is missing the exception is thrown after the
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root that was just added, so the returned binding's getRoot is that child
    // of parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains these ids, not only one produced by inflate. findChildViewById
   * searches the children of rootView and their descendants, and returns null for every id if
   * rootView is not a ViewGroup. Each id must resolve to a view of the declared type, or the
   * implicit cast in the assignment throws ClassCastException.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only when a lookup
    // failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null. With both bottom_tabs and
      // toolbox_icons absent, only bottom_tabs is reported.
      id = R.id.bottom_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_tabs;
      BottomNavigationView bottomTabs = ViewBindings.findChildViewById(rootView, id);
      if (bottomTabs == null) {
        break missingId;
      }

      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.cast_button_lay;
      ConstraintLayout castButtonLay = ViewBindings.findChildViewById(rootView, id);
      if (castButtonLay == null) {
        break missingId;
      }

      id = R.id.cast_button_place_holder;
      AppCompatImageButton castButtonPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (castButtonPlaceHolder == null) {
        break missingId;
      }

      id = R.id.collapsed_player_background;
      ComposeView collapsedPlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerBackground == null) {
        break missingId;
      }

      id = R.id.collapsed_player_buffering_view;
      ProgressBar collapsedPlayerBufferingView = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerBufferingView == null) {
        break missingId;
      }

      id = R.id.collapsed_player_controls;
      CustomPlayerControlView collapsedPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerControls == null) {
        break missingId;
      }

      id = R.id.collapsed_player_episode_title;
      TextView collapsedPlayerEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_player_image;
      ShapeableImageView collapsedPlayerImage = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerImage == null) {
        break missingId;
      }

      id = R.id.collapsed_player_podcast_title;
      TextView collapsedPlayerPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerPodcastTitle == null) {
        break missingId;
      }

      id = R.id.collapsed_player_progress;
      LegacyPlayerControlView collapsedPlayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (collapsedPlayerProgress == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.expanded_player_background;
      ComposeView expandedPlayerBackground = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerBackground == null) {
        break missingId;
      }

      id = R.id.expanded_player_controls_wrapper;
      ConstraintLayout expandedPlayerControlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerControlsWrapper == null) {
        break missingId;
      }

      id = R.id.expanded_player_current_episode_title;
      AppCompatTextView expandedPlayerCurrentEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerCurrentEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.expanded_player_current_podcast_info_name;
      AppCompatTextView expandedPlayerCurrentPodcastInfoName = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerCurrentPodcastInfoName == null) {
        break missingId;
      }

      id = R.id.expanded_player_podcast_title;
      AppCompatTextView expandedPlayerPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerPodcastTitle == null) {
        break missingId;
      }

      id = R.id.expanded_player_show_queue_wrapper;
      ConstraintLayout expandedPlayerShowQueueWrapper = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerShowQueueWrapper == null) {
        break missingId;
      }

      id = R.id.expanded_player_toolbar;
      ConstraintLayout expandedPlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerToolbar == null) {
        break missingId;
      }

      id = R.id.expanded_player_wrapper;
      View expandedPlayerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (expandedPlayerWrapper == null) {
        break missingId;
      }

      id = R.id.image_guideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.main_activity_collapsed_player;
      ConstraintLayout mainActivityCollapsedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityCollapsedPlayer == null) {
        break missingId;
      }

      id = R.id.main_activity_drag_trigger;
      View mainActivityDragTrigger = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityDragTrigger == null) {
        break missingId;
      }

      id = R.id.main_activity_expanded_player;
      CustomPlayerControlView mainActivityExpandedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityExpandedPlayer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below
      // rootView and would never match the root's own id. A root of another type throws
      // ClassCastException here instead of the NullPointerException used for missing children.
      ClickableMotionLayout mainActivityRoot = (ClickableMotionLayout) rootView;

      id = R.id.middle_tab_position;
      View middleTabPosition = ViewBindings.findChildViewById(rootView, id);
      if (middleTabPosition == null) {
        break missingId;
      }

      id = R.id.playback_rate_icon;
      AppCompatImageButton playbackRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (playbackRateIcon == null) {
        break missingId;
      }

      id = R.id.player_controls_sleep_button;
      AppCompatImageButton playerControlsSleepButton = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsSleepButton == null) {
        break missingId;
      }

      id = R.id.player_more_button;
      AppCompatImageButton playerMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (playerMoreButton == null) {
        break missingId;
      }

      id = R.id.player_queue_button;
      AppCompatImageButton playerQueueButton = ViewBindings.findChildViewById(rootView, id);
      if (playerQueueButton == null) {
        break missingId;
      }

      id = R.id.players_control_sleep_timer;
      AppCompatTextView playersControlSleepTimer = ViewBindings.findChildViewById(rootView, id);
      if (playersControlSleepTimer == null) {
        break missingId;
      }

      id = R.id.show_play_next_trigger;
      Space showPlayNextTrigger = ViewBindings.findChildViewById(rootView, id);
      if (showPlayNextTrigger == null) {
        break missingId;
      }

      id = R.id.show_queue_header;
      TextView showQueueHeader = ViewBindings.findChildViewById(rootView, id);
      if (showQueueHeader == null) {
        break missingId;
      }

      id = R.id.toolbox_icons;
      ConstraintLayout toolboxIcons = ViewBindings.findChildViewById(rootView, id);
      if (toolboxIcons == null) {
        break missingId;
      }

      // The cast repeats the one above and yields the same object as mainActivityRoot, which is
      // why getRoot and that field agree.
      return new MainActivityBinding((ClickableMotionLayout) rootView, bottomBarrier, bottomTabs,
          castButton, castButtonLay, castButtonPlaceHolder, collapsedPlayerBackground,
          collapsedPlayerBufferingView, collapsedPlayerControls, collapsedPlayerEpisodeTitle,
          collapsedPlayerImage, collapsedPlayerPodcastTitle, collapsedPlayerProgress, dragHandle,
          expandedPlayerBackground, expandedPlayerControlsWrapper, expandedPlayerCurrentEpisodeTitle,
          expandedPlayerCurrentPodcastInfoName, expandedPlayerPodcastTitle,
          expandedPlayerShowQueueWrapper, expandedPlayerToolbar, expandedPlayerWrapper,
          imageGuideline, mainActivityCollapsedPlayer, mainActivityDragTrigger,
          mainActivityExpandedPlayer, mainActivityRoot, middleTabPosition, playbackRateIcon,
          playerControlsSleepButton, playerMoreButton, playerQueueButton, playersControlSleepTimer,
          showPlayNextTrigger, showQueueHeader, toolboxIcons);
    }
    // Reached only through a break. getResourceName turns the int id into a package:type/entry
    // string; for example, a failed bottom_tabs lookup gives a message ending in id/bottom_tabs.
    // If these resources do not know the id, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no throws clause; the message is the only place the missing id
    // appears.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
