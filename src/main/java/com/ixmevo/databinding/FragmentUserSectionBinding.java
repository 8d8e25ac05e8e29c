/*
 * Binds the fragment_user_section layout, a ConstraintLayout holding an icon and five text views
 * for account name, login type, subscription type, and a version label with its number. inflate
 * produces the view tree and passes it to bind, which resolves the six children by id in a fixed
 * order and builds the binding only when all of them are present. A missing child ends the search
 * and raises an exception carrying that child's resource name, so a partly filled binding is never
 * returned.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentUserSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentUserSectionAccountName;

  @NonNull
  public final AppCompatImageView fragmentUserSectionIcon;

  @NonNull
  public final TextView fragmentUserSectionLoginType;

  @NonNull
  public final TextView fragmentUserSectionSubscriptionType;

  @NonNull
  public final TextView fragmentUserSectionVersion;

  @NonNull
  public final TextView fragmentUserSectionVersionNumber;

  /**
   * Private, so instances come only from bind, which ensures that none of the seven views is null.
   */
  private FragmentUserSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentUserSectionAccountName,
      @NonNull AppCompatImageView fragmentUserSectionIcon,
      @NonNull TextView fragmentUserSectionLoginType,
      @NonNull TextView fragmentUserSectionSubscriptionType,
      @NonNull TextView fragmentUserSectionVersion,
      @NonNull TextView fragmentUserSectionVersionNumber) {
    this.rootView = rootView;
    this.fragmentUserSectionAccountName = fragmentUserSectionAccountName;
    this.fragmentUserSectionIcon = fragmentUserSectionIcon;
    this.fragmentUserSectionLoginType = fragmentUserSectionLoginType;
    this.fragmentUserSectionSubscriptionType = fragmentUserSectionSubscriptionType;
    this.fragmentUserSectionVersion = fragmentUserSectionVersion;
    this.fragmentUserSectionVersionNumber = fragmentUserSectionVersionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind requires;
    // attaching, if requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSectionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // The labeled block lets every failed lookup leave with a single break, while id keeps the
    // last id tried, which is the missing one.
    missingId: {
      id = R.id.fragment_user_section_account_name;
      TextView fragmentUserSectionAccountName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserSectionAccountName == null) {
        break missingId;
      }

      id = R.id.fragment_user_section_icon;
      // The declared type is AppCompatImageView, so a view of any other class under this id fails
      // at this assignment with ClassCastException rather than reaching the null check.
      AppCompatImageView fragmentUserSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserSectionIcon == null) {
        break missingId;
      }

      id = R.id.fragment_user_section_login_type;
      TextView fragmentUserSectionLoginType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserSectionLoginType == null) {
        break missingId;
      }

      id = R.id.fragment_user_section_subscription_type;
      TextView fragmentUserSectionSubscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserSectionSubscriptionType == null) {
        break missingId;
      }

      id = R.id.fragment_user_section_version;
      TextView fragmentUserSectionVersion = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserSectionVersion == null) {
        break missingId;
      }

      id = R.id.fragment_user_section_version_number;
      TextView fragmentUserSectionVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserSectionVersionNumber == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentUserSectionBinding((ConstraintLayout) rootView,
          fragmentUserSectionAccountName, fragmentUserSectionIcon, fragmentUserSectionLoginType,
          fragmentUserSectionSubscriptionType, fragmentUserSectionVersion,
          fragmentUserSectionVersionNumber);
    }
    // For example, if the login type view were absent, id would still equal
    // R.id.fragment_user_section_login_type, the three views after it would never be looked up,
    // and the message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
