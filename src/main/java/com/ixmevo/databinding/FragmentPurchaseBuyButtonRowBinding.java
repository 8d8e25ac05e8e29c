/*
 * Exposes five views of the fragment_purchase_buy_button_row layout under a ConstraintLayout root,
 * two typed only as View and three as TextView. Inflation through either overload, or a direct
 * call on an existing view, goes through bind. bind looks the ids up in a fixed order and
 * constructs the binding only when all five are found. A missing id ends in a NullPointerException
 * carrying that id's resource name.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentPurchaseBuyButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without casting.
   */
  @NonNull
  public final View fragmentPurchaseBuyButton;

  @NonNull
  public final View fragmentPurchaseDivider;

  @NonNull
  public final TextView fragmentPurchaseItemPrice;

  @NonNull
  public final TextView fragmentPurchasePriceSubText;

  @NonNull
  public final TextView fragmentPurchasePriceText;

  /**
   * Stores the five views found by bind; private so no instance can hold a null view.
   */
  private FragmentPurchaseBuyButtonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fragmentPurchaseBuyButton, @NonNull View fragmentPurchaseDivider,
      @NonNull TextView fragmentPurchaseItemPrice,
      @NonNull TextView fragmentPurchasePriceSubText,
      @NonNull TextView fragmentPurchasePriceText) {
    this.rootView = rootView;
    this.fragmentPurchaseBuyButton = fragmentPurchaseBuyButton;
    this.fragmentPurchaseDivider = fragmentPurchaseDivider;
    this.fragmentPurchaseItemPrice = fragmentPurchaseItemPrice;
    this.fragmentPurchasePriceSubText = fragmentPurchasePriceSubText;
    this.fragmentPurchasePriceText = fragmentPurchasePriceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseBuyButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseBuyButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false, and bind needs
    // that root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_purchase_buy_button_row, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseBuyButtonRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Five checks in order; for example, a layout missing only fragment_purchase_price_text passes
    // four lookups and breaks on the last, with id holding that last id.
    missingId: {
      id = R.id.fragment_purchase_buy_button;
      // findChildViewById's return type is inferred from the assignment target, so a View target
      // accepts any widget on this id, while the TextView targets below throw ClassCastException
      // if the view found is not a TextView.
      View fragmentPurchaseBuyButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseBuyButton == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_divider;
      View fragmentPurchaseDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseDivider == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_item_price;
      TextView fragmentPurchaseItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseItemPrice == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_price_sub_text;
      TextView fragmentPurchasePriceSubText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchasePriceSubText == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_price_text;
      TextView fragmentPurchasePriceText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchasePriceText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragmentPurchaseBuyButtonRowBinding((ConstraintLayout) rootView,
          fragmentPurchaseBuyButton, fragmentPurchaseDivider, fragmentPurchaseItemPrice,
          fragmentPurchasePriceSubText, fragmentPurchasePriceText);
    }
    // Resolves the last id tried to its package:id/name form; an unknown id throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
