/*
 * Binds one region selection row, a ConstraintLayout root with a title text and an
 * AppCompatSpinner, into final fields. bind resolves the title and then the spinner by ID. On
 * success, the private constructor stores the root and both views. Otherwise, the code after the
 * labeled block converts the last ID tried into its resource name and throws.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class FragmentSettingsRegionSelectionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentSettingsRegionRowTitle;

  @NonNull
  public final AppCompatSpinner fragmentSettingsRegionSpinner;

  private FragmentSettingsRegionSelectionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentSettingsRegionRowTitle,
      @NonNull AppCompatSpinner fragmentSettingsRegionSpinner) {
    this.rootView = rootView;
    this.fragmentSettingsRegionRowTitle = fragmentSettingsRegionRowTitle;
    this.fragmentSettingsRegionSpinner = fragmentSettingsRegionSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsRegionSelectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsRegionSelectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and added to parent only on request, which requires a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.fragment_settings_region_selection_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsRegionSelectionRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is searched first, so a row lacking both views reports the title ID.
      id = R.id.fragment_settings_region_row_title;
      TextView fragmentSettingsRegionRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsRegionRowTitle == null) {
        break missingId;
      }

      id = R.id.fragment_settings_region_spinner;
      // The generic return of findChildViewById is assigned to AppCompatSpinner. A view with this
      // ID but of another type therefore fails here with ClassCastException, not with the
      // missing-ID error.
      AppCompatSpinner fragmentSettingsRegionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettingsRegionSpinner == null) {
        break missingId;
      }

      // Both lookups succeeded, so the constructor receives non-null views. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new FragmentSettingsRegionSelectionRowBinding((ConstraintLayout) rootView,
          fragmentSettingsRegionRowTitle, fragmentSettingsRegionSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
