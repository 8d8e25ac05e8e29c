/*
 * Gives typed access to bottom_sheet_playlist_header's title TextView and its ConstraintLayout
 * root. Both inflate overloads end in bind, which requires playlist_header_title to be present and
 * otherwise throws a NullPointerException carrying the ID's resource name.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class BottomSheetPlaylistHeaderBinding implements ViewBinding {
    public final TextView playlistHeaderTitle;
    private final ConstraintLayout rootView;

    private BottomSheetPlaylistHeaderBinding(ConstraintLayout rootView, TextView playlistHeaderTitle) {
        this.rootView = rootView;
        this.playlistHeaderTitle = playlistHeaderTitle;
    }

    public static BottomSheetPlaylistHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed only for layout params. Attaching happens through addView, so a null parent
     * with attachToParent true throws there.
     */
    public static BottomSheetPlaylistHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_sheet_playlist_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomSheetPlaylistHeaderBinding bind(View rootView) {
        // findChildViewById returns null rather than throwing when the ID is absent, and the
        // following check relies on that.
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.playlist_header_title);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.playlist_header_title);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout fails this cast with ClassCastException, after the
        // child check has already passed.
        return new BottomSheetPlaylistHeaderBinding((ConstraintLayout) rootView, textView);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
