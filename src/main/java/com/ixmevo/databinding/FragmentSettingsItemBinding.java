/*
 * Binds the settings item layout, whose root is a ConstraintLayout holding a title text and a
 * second child typed only as View. Callers either inflate, which builds and then binds the layout,
 * or call bind on an existing tree. Both paths end in the same ID checks, so neither public field
 * is null on a returned object.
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

public final class FragmentSettingsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentSettingsItemTitle;

  @NonNull
  public final View fragmentSettingsItemView;

  private FragmentSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentSettingsItemTitle, @NonNull View fragmentSettingsItemView) {
    this.rootView = rootView;
    this.fragmentSettingsItemTitle = fragmentSettingsItemTitle;
    this.fragmentSettingsItemView = fragmentSettingsItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attachment, when requested, happens through addView on
    // the given parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is looked up first, so when both children are missing the error names the title
      // ID.
      id = R.id.fragment_settings_item_title;
      TextView fragmentSettingsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsItemTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_item_view;
      // This child is kept as a plain View, so a view of any type carrying this ID satisfies the
      // lookup.
      View fragmentSettingsItemView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsItemView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type makes it
      // throw ClassCastException.
      return new FragmentSettingsItemBinding((ConstraintLayout) rootView, fragmentSettingsItemTitle,
          fragmentSettingsItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
