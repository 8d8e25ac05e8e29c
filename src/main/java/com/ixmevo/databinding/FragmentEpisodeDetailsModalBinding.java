/*
 * Binds the episode details modal: a CoordinatorLayout root with a drag handle, a nested states
 * section, a RecyclerView and a loading ProgressBar. bind resolves each ID in order and throws for
 * the first one absent. The states section is passed to StatesBinding.bind, so callers get a
 * nested binding rather than a bare view. The root is also exposed as
 * episodeDetailsModalCoordinatorLayout.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentEpisodeDetailsModalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View dragHandle;

  @NonNull
  public final CoordinatorLayout episodeDetailsModalCoordinatorLayout;

  /**
   * A nested binding built from the states view. An exception thrown inside StatesBinding.bind
   * propagates out of this class's bind.
   */
  @NonNull
  public final StatesBinding episodeDetailsStates;

  @NonNull
  public final RecyclerView fragmentEpisodeDetailsRecyclerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  private FragmentEpisodeDetailsModalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View dragHandle,
      @NonNull CoordinatorLayout episodeDetailsModalCoordinatorLayout,
      @NonNull StatesBinding episodeDetailsStates,
      @NonNull RecyclerView fragmentEpisodeDetailsRecyclerView,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.episodeDetailsModalCoordinatorLayout = episodeDetailsModalCoordinatorLayout;
    this.episodeDetailsStates = episodeDetailsStates;
    this.fragmentEpisodeDetailsRecyclerView = fragmentEpisodeDetailsRecyclerView;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeDetailsModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeDetailsModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a given parent only shapes the layout params, and attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_episode_details_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeDetailsModalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drag_handle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // Alias of the root, taken by cast because findChildViewById never returns the root itself;
      // a non-CoordinatorLayout root throws ClassCastException.
      CoordinatorLayout episodeDetailsModalCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.episode_details_states;
      // Found as a plain View; the nested binding is created only after this null check, so
      // StatesBinding.bind is never given null.
      View episodeDetailsStates = ViewBindings.findChildViewById(rootView, id);
      if (episodeDetailsStates == null) {
        break missingId;
      }
      StatesBinding binding_episodeDetailsStates = StatesBinding.bind(episodeDetailsStates);

      id = R.id.fragment_episode_details_recycler_view;
      RecyclerView fragmentEpisodeDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEpisodeDetailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so every field of the new binding is non-null.
      return new FragmentEpisodeDetailsModalBinding((CoordinatorLayout) rootView, dragHandle,
          episodeDetailsModalCoordinatorLayout, binding_episodeDetailsStates,
          fragmentEpisodeDetailsRecyclerView, loadingIndicator);
    }
    // Example: without the drag handle, the first lookup fails and the message names drag_handle
    // before the states section is ever bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
