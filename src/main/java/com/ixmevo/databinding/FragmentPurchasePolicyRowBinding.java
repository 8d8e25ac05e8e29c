/*
 * Binds the fragment_purchase_policy_row layout, rooted at a ConstraintLayout, to five text views
 * found beneath that root, one of them typed as AppCompatTextView. Each inflate overload ends in
 * bind, which resolves the ids in turn and constructs the binding only when all five are found.
 * Otherwise it throws a NullPointerException naming the first id that is missing.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentPurchasePolicyRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView andText;

  @NonNull
  public final TextView fragmentPurchasePrivacyPolicy;

  @NonNull
  public final TextView fragmentPurchaseTos;

  @NonNull
  public final TextView fragmentPurchaseTos2;

  @NonNull
  public final AppCompatTextView readMoreText;

  /**
   * Private, so only bind, after its null checks, can create an instance.
   */
  private FragmentPurchasePolicyRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView andText, @NonNull TextView fragmentPurchasePrivacyPolicy,
      @NonNull TextView fragmentPurchaseTos, @NonNull TextView fragmentPurchaseTos2,
      @NonNull AppCompatTextView readMoreText) {
    this.rootView = rootView;
    this.andText = andText;
    this.fragmentPurchasePrivacyPolicy = fragmentPurchasePrivacyPolicy;
    this.fragmentPurchaseTos = fragmentPurchaseTos;
    this.fragmentPurchaseTos2 = fragmentPurchaseTos2;
    this.readMoreText = readMoreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasePolicyRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller places getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasePolicyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which bind expects, rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_purchase_policy_row, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasePolicyRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Example: with and_text and the privacy policy view present but fragment_purchase_tos absent,
    // the third check breaks, and neither tos2 nor read_more_text is searched.
    missingId: {
      id = R.id.and_text;
      TextView andText = ViewBindings.findChildViewById(rootView, id);
      if (andText == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_privacy_policy;
      TextView fragmentPurchasePrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchasePrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_tos;
      TextView fragmentPurchaseTos = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseTos == null) {
        break missingId;
      }

      id = R.id.fragment_purchase_tos2;
      TextView fragmentPurchaseTos2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPurchaseTos2 == null) {
        break missingId;
      }

      id = R.id.read_more_text;
      // The AppCompatTextView target means a plain TextView under this id throws
      // ClassCastException at this assignment rather than yielding null.
      AppCompatTextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentPurchasePolicyRowBinding((ConstraintLayout) rootView, andText,
          fragmentPurchasePrivacyPolicy, fragmentPurchaseTos, fragmentPurchaseTos2, readMoreText);
    }
    // Reached only through a break; an id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
