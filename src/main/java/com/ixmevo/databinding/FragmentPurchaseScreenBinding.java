/*
 * Turns the fragment_purchase_screen layout into an object holding one typed, non-null reference
 * per named view, with a SwipeRefreshLayout as its root. inflate builds the view tree from the
 * layout and hands it to bind. bind looks up each required child by id, stops at the first one
 * that is absent and throws, and otherwise passes every view to the private constructor. Callers
 * therefore get either a fully populated binding or an exception, never a binding with a null
 * field.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentPurchaseScreenBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object as fragmentPurchaseSwipeRefreshLayout,
   * because bind passes the root view for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final Group fragmentPurchaseData;

  @NonNull
  public final ConstraintLayout fragmentPurchaseItemCard;

  @NonNull
  public final TextView fragmentPurchaseItemDescription;

  @NonNull
  public final ImageView fragmentPurchaseItemImage;

  @NonNull
  public final TextView fragmentPurchaseItemName;

  @NonNull
  public final TextView fragmentPurchaseItemPremiumLabel;

  @NonNull
  public final RecyclerView fragmentPurchaseRecyclerView;

  @NonNull
  public final TextView fragmentPurchaseRetryMessage;

  @NonNull
  public final SwipeRefreshLayout fragmentPurchaseSwipeRefreshLayout;

  /**
   * Only bind calls this, after every lookup has succeeded, so all ten arguments are non-null when
   * it runs.
   */
  private FragmentPurchaseScreenBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Group fragmentPurchaseData, @NonNull ConstraintLayout fragmentPurchaseItemCard,
      @NonNull TextView fragmentPurchaseItemDescription, @NonNull ImageView fragmentPurchaseItemImage,
      @NonNull TextView fragmentPurchaseItemName, @NonNull TextView fragmentPurchaseItemPremiumLabel,
      @NonNull RecyclerView fragmentPurchaseRecyclerView, @NonNull TextView fragmentPurchaseRetryMessage,
      @NonNull SwipeRefreshLayout fragmentPurchaseSwipeRefreshLayout) {
    this.rootView = rootView;
    this.fragmentPurchaseData = fragmentPurchaseData;
    this.fragmentPurchaseItemCard = fragmentPurchaseItemCard;
    this.fragmentPurchaseItemDescription = fragmentPurchaseItemDescription;
    this.fragmentPurchaseItemImage = fragmentPurchaseItemImage;
    this.fragmentPurchaseItemName = fragmentPurchaseItemName;
    this.fragmentPurchaseItemPremiumLabel = fragmentPurchaseItemPremiumLabel;
    this.fragmentPurchaseRecyclerView = fragmentPurchaseRecyclerView;
    this.fragmentPurchaseRetryMessage = fragmentPurchaseRetryMessage;
    this.fragmentPurchaseSwipeRefreshLayout = fragmentPurchaseSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout parameters for the root, so the caller must
   * supply them when adding the view to a container.
   */
  @NonNull
  public static FragmentPurchaseScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent; parent only supplies layout parameters, and the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_purchase_screen, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseScreenBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that was
      // not found; the lookups run in this fixed order, so only the first missing view is
      // reported.
      id = R.id.fragment_purchase_data;
      // findChildViewById is generic, so the result is cast to Group at this assignment; a view
      // with this id but a different class fails with ClassCastException rather than a
      // missing-view error.
      Group fragmentPurchaseData = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseData == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_item_card;
      ConstraintLayout fragmentPurchaseItemCard = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseItemCard == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_item_description;
      TextView fragmentPurchaseItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseItemDescription == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_item_image;
      ImageView fragmentPurchaseItemImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseItemImage == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_item_name;
      TextView fragmentPurchaseItemName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseItemName == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_item_premium_label;
      TextView fragmentPurchaseItemPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseItemPremiumLabel == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_recycler_view;
      RecyclerView fragmentPurchaseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_retry_message;
      TextView fragmentPurchaseRetryMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseRetryMessage == null) {
        break missingId;
      }

      // The root itself serves as this field, so no lookup is needed; if the layout's root is not
      // a SwipeRefreshLayout, this cast throws ClassCastException.
      SwipeRefreshLayout fragmentPurchaseSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentPurchaseScreenBinding((SwipeRefreshLayout) rootView, fragmentPurchaseData,
          fragmentPurchaseItemCard, fragmentPurchaseItemDescription, fragmentPurchaseItemImage,
          fragmentPurchaseItemName, fragmentPurchaseItemPremiumLabel, fragmentPurchaseRecyclerView,
          fragmentPurchaseRetryMessage, fragmentPurchaseSwipeRefreshLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
