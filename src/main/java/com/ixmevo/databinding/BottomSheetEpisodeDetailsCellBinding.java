/*
 * Binds bottom_sheet_episode_details_cell, exposing its close button, more-options icon, episode
 * image, title and description as typed fields. bind looks the five children up one at a time in a
 * fixed order and stops at the first that is absent, so only a layout with all five produces a
 * binding. When a lookup fails, the id variable still holds that child's ID, which becomes the
 * resource name in the thrown NullPointerException.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class BottomSheetEpisodeDetailsCellBinding implements ViewBinding {
    public final AppCompatImageView bottomSheetCloseButton;
    public final AppCompatTextView bottomSheetCurrentEpisodeDescription;
    public final AppCompatImageView bottomSheetCurrentEpisodeImage;
    public final AppCompatTextView bottomSheetCurrentEpisodeTitle;
    public final AppCompatImageView bottomSheetMoreOptions;
    private final ConstraintLayout rootView;

    private BottomSheetEpisodeDetailsCellBinding(ConstraintLayout rootView, AppCompatImageView bottomSheetCloseButton, AppCompatTextView bottomSheetCurrentEpisodeDescription, AppCompatImageView bottomSheetCurrentEpisodeImage, AppCompatTextView bottomSheetCurrentEpisodeTitle, AppCompatImageView bottomSheetMoreOptions) {
        this.rootView = rootView;
        this.bottomSheetCloseButton = bottomSheetCloseButton;
        this.bottomSheetCurrentEpisodeDescription = bottomSheetCurrentEpisodeDescription;
        this.bottomSheetCurrentEpisodeImage = bottomSheetCurrentEpisodeImage;
        this.bottomSheetCurrentEpisodeTitle = bottomSheetCurrentEpisodeTitle;
        this.bottomSheetMoreOptions = bottomSheetMoreOptions;
    }

    public static BottomSheetEpisodeDetailsCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent contributes only layout params to inflation. With attachToParent true, it must also
     * be non-null for addView.
     */
    public static BottomSheetEpisodeDetailsCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_episode_details_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetEpisodeDetailsCellBinding bind(View rootView) {
        // id holds the view being looked up, so the error names the missing one
        int id = R.id.bottom_sheet_close_button;
        // The casts assume the layout declares these exact widget types. A view of another type
        // with the same ID fails here with ClassCastException rather than a missing-view error.
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            // Each id update comes right before its lookup, so the previous ID is overwritten only
            // once the previous view has been found.
            id = R.id.bottom_sheet_current_episode_description;
            AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                id = R.id.bottom_sheet_current_episode_image;
                AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.bottom_sheet_current_episode_title;
                    AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = R.id.bottom_sheet_more_options;
                        AppCompatImageView moreOptions = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (moreOptions != null) {
                            return new BottomSheetEpisodeDetailsCellBinding((ConstraintLayout) rootView, closeButton, description, image, title, moreOptions);
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. For example, if the close button and
        // description are found but the image is not, id was last set to
        // bottom_sheet_current_episode_image, so that resource name appears in the message and
        // title and more options are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
