/*
 * Binds the settings header layout, a ConstraintLayout root with an icon and a title, into final
 * typed fields. inflate builds the tree from the header layout and always routes through bind.
 * bind resolves the icon, then the title, by ID. It either returns a complete binding or throws,
 * naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentSettingsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentSettingsHeaderIcon;

  @NonNull
  public final TextView fragmentSettingsHeaderTitle;

  private FragmentSettingsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentSettingsHeaderIcon,
      @NonNull TextView fragmentSettingsHeaderTitle) {
    this.rootView = rootView;
    this.fragmentSettingsHeaderIcon = fragmentSettingsHeaderIcon;
    this.fragmentSettingsHeaderTitle = fragmentSettingsHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and then added manually if requested, so bind always receives
    // this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so after a break the code below reports
    // the view that was missing. If both views are absent, only the icon's ID is reported, because
    // the search stops at the first failure.
    missingId: {
      id = R.id.fragment_settings_header_icon;
      ImageView fragmentSettingsHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHeaderIcon == null) {
        break missingId;
      }

      id = R.id.fragment_settings_header_title;
      TextView fragmentSettingsHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsHeaderTitle == null) {
        break missingId;
      }

      return new FragmentSettingsHeaderBinding((ConstraintLayout) rootView,
          fragmentSettingsHeaderIcon, fragmentSettingsHeaderTitle);
    }
    // getResourceName turns the numeric ID into its resource name for a readable message. A
    // NullPointerException is thrown instead of returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
