/*
 * Wraps bottom_sheet_episodes_list_cell, whose root is a MaterialCardView with no required
 * children. bind rejects a null root and otherwise casts it, so podcastEpisodeCellRoot and
 * getRoot() return the same card instance.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.ixmevo.R;

public final class BottomSheetEpisodesListCellBinding implements ViewBinding {
    public final MaterialCardView podcastEpisodeCellRoot;
    private final MaterialCardView rootView;

    private BottomSheetEpisodesListCellBinding(MaterialCardView rootView, MaterialCardView podcastEpisodeCellRoot) {
        this.rootView = rootView;
        this.podcastEpisodeCellRoot = podcastEpisodeCellRoot;
    }

    public static BottomSheetEpisodesListCellBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot stays false so parent supplies only layout params. addView is then called on
     * parent, which must be non-null when attachToParent is true.
     */
    public static BottomSheetEpisodesListCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_episodes_list_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetEpisodesListCellBinding bind(View rootView) {
        // A cast of null would succeed in Java, so this check is what stops a null root from being
        // stored.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        MaterialCardView materialCardView = (MaterialCardView) rootView;
        return new BottomSheetEpisodesListCellBinding((MaterialCardView) rootView, materialCardView);
    }

    @Override // androidx.viewbinding.ViewBinding
    public MaterialCardView getRoot() {
        return this.rootView;
    }
}
