/*
 * Holds direct references to the views of the discover episode cell layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and passes it to bind. bind looks up each required child by ID and throws at the first
 * one that is absent; otherwise it stores every view through the private constructor. The
 * resulting object never changes after construction. getRoot returns the outer LinearLayout, which
 * is also exposed as podcastCellRoot.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixmevo.R;

public final class FragmentDiscoverEpisodeCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView discoverEpisodeItemDescription;

  @NonNull
  public final ShapeableImageView discoverEpisodeItemImage;

  @NonNull
  public final AppCompatTextView discoverEpisodeItemName;

  @NonNull
  public final AppCompatImageView discoverEpisodeItemPlayIcon;

  @NonNull
  public final ImageView discoverEpisodePodcastPremiumTag;

  @NonNull
  public final ImageView discoverEpisodePodcastRssTag;

  @NonNull
  public final ConstraintLayout fragmentDiscoverEpisodeItemRoot;

  /**
   * Same object as rootView, because bind takes it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final LinearLayout podcastCellRoot;

  @NonNull
  public final AppCompatImageView podcastChevron;

  @NonNull
  public final Barrier tagBarrier;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * child lookup has succeeded; none of the fields can be null.
   */
  private FragmentDiscoverEpisodeCellBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView discoverEpisodeItemDescription,
      @NonNull ShapeableImageView discoverEpisodeItemImage,
      @NonNull AppCompatTextView discoverEpisodeItemName,
      @NonNull AppCompatImageView discoverEpisodeItemPlayIcon,
      @NonNull ImageView discoverEpisodePodcastPremiumTag,
      @NonNull ImageView discoverEpisodePodcastRssTag,
      @NonNull ConstraintLayout fragmentDiscoverEpisodeItemRoot,
      @NonNull LinearLayout podcastCellRoot, @NonNull AppCompatImageView podcastChevron,
      @NonNull Barrier tagBarrier) {
    this.rootView = rootView;
    this.discoverEpisodeItemDescription = discoverEpisodeItemDescription;
    this.discoverEpisodeItemImage = discoverEpisodeItemImage;
    this.discoverEpisodeItemName = discoverEpisodeItemName;
    this.discoverEpisodeItemPlayIcon = discoverEpisodeItemPlayIcon;
    this.discoverEpisodePodcastPremiumTag = discoverEpisodePodcastPremiumTag;
    this.discoverEpisodePodcastRssTag = discoverEpisodePodcastRssTag;
    this.fragmentDiscoverEpisodeItemRoot = fragmentDiscoverEpisodeItemRoot;
    this.podcastCellRoot = podcastCellRoot;
    this.podcastChevron = podcastChevron;
    this.tagBarrier = tagBarrier;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverEpisodeCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverEpisodeCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // the parent's type without adding the view. Attaching happens below only on request, and a
    // true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_discover_episode_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverEpisodeCellBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break the error names exactly the view that
    // was absent.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, while the success
    // path returns from inside the block.
    missingId: {
      id = R.id.discover_episode_item_description;
      // findChildViewById searches the views beneath rootView but not rootView itself, and returns
      // null when nothing matches.
      AppCompatTextView discoverEpisodeItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (discoverEpisodeItemDescription == null) {
        break missingId;
      }

      id = R.id.discover_episode_item_image;
      ShapeableImageView discoverEpisodeItemImage = ViewBindings.findChildViewById(rootView, id);
      if (discoverEpisodeItemImage == null) {
        break missingId;
      }

      id = R.id.discover_episode_item_name;
      AppCompatTextView discoverEpisodeItemName = ViewBindings.findChildViewById(rootView, id);
      if (discoverEpisodeItemName == null) {
        break missingId;
      }

      id = R.id.discover_episode_item_play_icon;
      AppCompatImageView discoverEpisodeItemPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoverEpisodeItemPlayIcon == null) {
        break missingId;
      }

      id = R.id.discover_episode_podcast_premium_tag;
      ImageView discoverEpisodePodcastPremiumTag = ViewBindings.findChildViewById(rootView, id);
      if (discoverEpisodePodcastPremiumTag == null) {
        break missingId;
      }

      id = R.id.discover_episode_podcast_rss_tag;
      ImageView discoverEpisodePodcastRssTag = ViewBindings.findChildViewById(rootView, id);
      if (discoverEpisodePodcastRssTag == null) {
        break missingId;
      }

      id = R.id.fragment_discover_episode_item_root;
      ConstraintLayout fragmentDiscoverEpisodeItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDiscoverEpisodeItemRoot == null) {
        break missingId;
      }

      // The root is the cell's own LinearLayout, so it is taken by cast rather than searched for;
      // a root of any other type throws ClassCastException.
      LinearLayout podcastCellRoot = (LinearLayout) rootView;

      id = R.id.podcast_chevron;
      AppCompatImageView podcastChevron = ViewBindings.findChildViewById(rootView, id);
      if (podcastChevron == null) {
        break missingId;
      }

      // Example: if every view except the barrier is present, eight lookups succeed, id ends as
      // R.id.tag_barrier, and the message names tag_barrier.
      id = R.id.tag_barrier;
      Barrier tagBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tagBarrier == null) {
        break missingId;
      }

      return new FragmentDiscoverEpisodeCellBinding((LinearLayout) rootView,
          discoverEpisodeItemDescription, discoverEpisodeItemImage, discoverEpisodeItemName,
          discoverEpisodeItemPlayIcon, discoverEpisodePodcastPremiumTag,
          discoverEpisodePodcastRssTag, fragmentDiscoverEpisodeItemRoot, podcastCellRoot,
          podcastChevron, tagBarrier);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that disagrees with this binding fails here at bind time, with a
    // NullPointerException, and not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
