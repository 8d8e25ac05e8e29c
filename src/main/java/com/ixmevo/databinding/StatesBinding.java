/*
 * Binds the states layout, a ConstraintLayout holding one view per state ID (error, loading, no
 * content, no internet) plus the texts and buttons inside them. inflate inflates the layout and
 * passes the root to bind. bind resolves fifteen child views by ID, stopping at the first missing
 * one, then builds the binding through the private constructor. The root appears twice, privately
 * for getRoot and publicly as statesRoot, and both point to the same ConstraintLayout.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmevo.R;

/**
 * Every field is final and non-null once bind returns; the class holds no other state.
 */
public final class StatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * errorGotoDownloads and noInternetGotoDownloads are distinct views with distinct IDs, so
   * setting a listener or text on one does not affect the other.
   */
  @NonNull
  public final MaterialButton errorGotoDownloads;

  @NonNull
  public final AppCompatTextView errorSubtitle;

  @NonNull
  public final AppCompatTextView errorTitle;

  @NonNull
  public final MaterialButton errorTryAgain;

  @NonNull
  public final MaterialButton noContentGotoCategories;

  @NonNull
  public final AppCompatTextView noContentGotoSubtitle;

  @NonNull
  public final AppCompatTextView noContentTitle;

  @NonNull
  public final MaterialButton noInternetGotoDownloads;

  @NonNull
  public final AppCompatTextView noInternetSubtitle;

  @NonNull
  public final AppCompatTextView noInternetTitle;

  @NonNull
  public final MaterialButton noInternetTryAgain;

  /**
   * The state containers are ConstraintLayouts found like any other child, while stateLoading is a
   * ProgressBar. A matching ID on a different widget type fails with ClassCastException when bind
   * assigns it.
   */
  @NonNull
  public final ConstraintLayout stateError;

  @NonNull
  public final ProgressBar stateLoading;

  @NonNull
  public final ConstraintLayout stateNoContent;

  @NonNull
  public final ConstraintLayout stateNoInternet;

  /**
   * Same object as rootView, obtained in bind by casting rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout statesRoot;

  private StatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton errorGotoDownloads, @NonNull AppCompatTextView errorSubtitle,
      @NonNull AppCompatTextView errorTitle, @NonNull MaterialButton errorTryAgain,
      @NonNull MaterialButton noContentGotoCategories,
      @NonNull AppCompatTextView noContentGotoSubtitle, @NonNull AppCompatTextView noContentTitle,
      @NonNull MaterialButton noInternetGotoDownloads, @NonNull AppCompatTextView noInternetSubtitle,
      @NonNull AppCompatTextView noInternetTitle, @NonNull MaterialButton noInternetTryAgain,
      @NonNull ConstraintLayout stateError, @NonNull ProgressBar stateLoading,
      @NonNull ConstraintLayout stateNoContent, @NonNull ConstraintLayout stateNoInternet,
      @NonNull ConstraintLayout statesRoot) {
    this.rootView = rootView;
    this.errorGotoDownloads = errorGotoDownloads;
    this.errorSubtitle = errorSubtitle;
    this.errorTitle = errorTitle;
    this.errorTryAgain = errorTryAgain;
    this.noContentGotoCategories = noContentGotoCategories;
    this.noContentGotoSubtitle = noContentGotoSubtitle;
    this.noContentTitle = noContentTitle;
    this.noInternetGotoDownloads = noInternetGotoDownloads;
    this.noInternetSubtitle = noInternetSubtitle;
    this.noInternetTitle = noInternetTitle;
    this.noInternetTryAgain = noInternetTryAgain;
    this.stateError = stateError;
    this.stateLoading = stateLoading;
    this.stateNoContent = stateNoContent;
    this.stateNoInternet = stateNoInternet;
    this.statesRoot = statesRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent shapes the root's layout params; attaching is a separate step, so attachToParent
    // true demands a non-null parent.
    View root = inflater.inflate(R.layout.states, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failed ID, so
    // the exception below names the first missing view in the lookup order.
    missingId: {
      id = R.id.error_goto_downloads;
      MaterialButton errorGotoDownloads = ViewBindings.findChildViewById(rootView, id);
      if (errorGotoDownloads == null) {
        break missingId;
      }

      id = R.id.error_subtitle;
      AppCompatTextView errorSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubtitle == null) {
        break missingId;
      }

      id = R.id.error_title;
      AppCompatTextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_try_again;
      MaterialButton errorTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (errorTryAgain == null) {
        break missingId;
      }

      id = R.id.no_content_goto_categories;
      MaterialButton noContentGotoCategories = ViewBindings.findChildViewById(rootView, id);
      if (noContentGotoCategories == null) {
        break missingId;
      }

      id = R.id.no_content_goto_subtitle;
      AppCompatTextView noContentGotoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noContentGotoSubtitle == null) {
        break missingId;
      }

      id = R.id.no_content_title;
      AppCompatTextView noContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (noContentTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_goto_downloads;
      MaterialButton noInternetGotoDownloads = ViewBindings.findChildViewById(rootView, id);
      if (noInternetGotoDownloads == null) {
        break missingId;
      }

      id = R.id.no_internet_subtitle;
      AppCompatTextView noInternetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetSubtitle == null) {
        break missingId;
      }

      id = R.id.no_internet_title;
      AppCompatTextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.no_internet_try_again;
      MaterialButton noInternetTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTryAgain == null) {
        break missingId;
      }

      // The container lookups come after all the texts and buttons. A layout missing both a
      // container and a button therefore reports the button.
      id = R.id.state_error;
      ConstraintLayout stateError = ViewBindings.findChildViewById(rootView, id);
      if (stateError == null) {
        break missingId;
      }

      id = R.id.state_loading;
      ProgressBar stateLoading = ViewBindings.findChildViewById(rootView, id);
      if (stateLoading == null) {
        break missingId;
      }

      id = R.id.state_no_content;
      ConstraintLayout stateNoContent = ViewBindings.findChildViewById(rootView, id);
      if (stateNoContent == null) {
        break missingId;
      }

      id = R.id.state_no_internet;
      ConstraintLayout stateNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (stateNoInternet == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, never the root itself, so the root is
      // taken by cast and must be a ConstraintLayout.
      ConstraintLayout statesRoot = (ConstraintLayout) rootView;

      return new StatesBinding((ConstraintLayout) rootView, errorGotoDownloads, errorSubtitle,
          errorTitle, errorTryAgain, noContentGotoCategories, noContentGotoSubtitle, noContentTitle,
          noInternetGotoDownloads, noInternetSubtitle, noInternetTitle, noInternetTryAgain,
          stateError, stateLoading, stateNoContent, stateNoInternet, statesRoot);
    }
    // getResourceName gives the package:type/entry form of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
