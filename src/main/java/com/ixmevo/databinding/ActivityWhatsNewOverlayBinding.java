/*
 * Wraps activity_whats_new_overlay, whose root ConstraintLayout holds a required ComposeView. bind
 * checks that the ComposeView exists and throws a NullPointerException naming compose_view if it
 * does not. Otherwise it builds the binding, with the root cast once and used for both rootView
 * and whatsNewOverlay.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class ActivityWhatsNewOverlayBinding implements ViewBinding {
    public final ComposeView composeView;
    private final ConstraintLayout rootView;
    public final ConstraintLayout whatsNewOverlay;

    private ActivityWhatsNewOverlayBinding(ConstraintLayout rootView, ComposeView composeView, ConstraintLayout whatsNewOverlay) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.whatsNewOverlay = whatsNewOverlay;
    }

    public static ActivityWhatsNewOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater gets attachToRoot false so parent only supplies layout params. The explicit
     * addView afterwards requires a non-null parent whenever attachToParent is true.
     */
    public static ActivityWhatsNewOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_whats_new_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWhatsNewOverlayBinding bind(View rootView) {
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.compose_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // whatsNewOverlay is not looked up; it is the root itself, so getRoot() and
        // whatsNewOverlay return the same instance.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        return new ActivityWhatsNewOverlayBinding((ConstraintLayout) rootView, composeView, constraintLayout);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
