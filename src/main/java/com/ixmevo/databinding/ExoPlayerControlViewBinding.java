/*
 * Gives typed access to the views of the exo_player_control_view layout: a time bar, position and
 * duration text, a buffering indicator, play, pause, rewind and fast-forward buttons, and four
 * barriers. The inflate overloads delegate to bind. bind resolves each child by id and passes it
 * to the private constructor, and it throws if any lookup fails. One field,
 * expandedPlayerRootLayout, is not looked up at all. It is the root view itself, so it and getRoot
 * return the same object.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar exoBuffering;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final AppCompatImageButton exoFfwd;

  @NonNull
  public final AppCompatImageButton exoPause;

  @NonNull
  public final AppCompatImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final AppCompatImageButton exoRew;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout expandedPlayerRootLayout;

  /**
   * The four barrier fields are the helpers that bound the control cluster on each side. They
   * affect positioning but draw nothing.
   */
  @NonNull
  public final Barrier playerControlsBottomBarrier;

  @NonNull
  public final Barrier playerControlsLeftBarrier;

  @NonNull
  public final Barrier playerControlsRightBarrier;

  @NonNull
  public final Barrier playerControlsTopBarrier;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has succeeded.
   */
  private ExoPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar exoBuffering, @NonNull TextView exoDuration,
      @NonNull AppCompatImageButton exoFfwd, @NonNull AppCompatImageButton exoPause,
      @NonNull AppCompatImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull AppCompatImageButton exoRew,
      @NonNull ConstraintLayout expandedPlayerRootLayout,
      @NonNull Barrier playerControlsBottomBarrier, @NonNull Barrier playerControlsLeftBarrier,
      @NonNull Barrier playerControlsRightBarrier, @NonNull Barrier playerControlsTopBarrier) {
    this.rootView = rootView;
    this.exoBuffering = exoBuffering;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.expandedPlayerRootLayout = expandedPlayerRootLayout;
    this.playerControlsBottomBarrier = playerControlsBottomBarrier;
    this.playerControlsLeftBarrier = playerControlsLeftBarrier;
    this.playerControlsRightBarrier = playerControlsRightBarrier;
    this.playerControlsTopBarrier = playerControlsTopBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind, while the parent
    // still supplies LayoutParams.
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup breaks out of this block, id names the view that was missing. Falling off the
    // end of the block happens only in that case.
    missingId: {
      id = R.id.exo_buffering;
      ProgressBar exoBuffering = ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      AppCompatImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      AppCompatImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      AppCompatImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      AppCompatImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // This step is a cast, not a lookup, and id still holds exo_rew's id. A root of the wrong
      // type therefore throws a ClassCastException here, before the barriers are checked.
      ConstraintLayout expandedPlayerRootLayout = (ConstraintLayout) rootView;

      id = R.id.player_controls_bottom_barrier;
      Barrier playerControlsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.player_controls_left_barrier;
      Barrier playerControlsLeftBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsLeftBarrier == null) {
        break missingId;
      }

      id = R.id.player_controls_right_barrier;
      Barrier playerControlsRightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsRightBarrier == null) {
        break missingId;
      }

      id = R.id.player_controls_top_barrier;
      Barrier playerControlsTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (playerControlsTopBarrier == null) {
        break missingId;
      }

      // rootView and expandedPlayerRootLayout are both the cast root, so the constructor stores
      // one object in two fields.
      return new ExoPlayerControlViewBinding((ConstraintLayout) rootView, exoBuffering, exoDuration,
          exoFfwd, exoPause, exoPlay, exoPosition, exoProgress, exoRew, expandedPlayerRootLayout,
          playerControlsBottomBarrier, playerControlsLeftBarrier, playerControlsRightBarrier,
          playerControlsTopBarrier);
    }
    // The int id is resolved back to its resource name so the error message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
