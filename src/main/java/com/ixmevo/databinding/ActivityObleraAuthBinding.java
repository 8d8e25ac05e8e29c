/*
 * Gives typed access to the activity_oblera_auth layout's root and its progress bar. Either
 * inflate overload produces a view and passes it to bind, which must find the indicator before it
 * builds the binding. A missing indicator ends in a NullPointerException naming its resource, and
 * a root that is not a ConstraintLayout ends in a ClassCastException.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

/**
 * Binds activity_oblera_auth. The only required child is the ProgressBar with ID
 * loadingIndicator.
 */
public final class ActivityObleraAuthBinding implements ViewBinding {
    public final ProgressBar loadingIndicator;
    private final ConstraintLayout rootView;

    private ActivityObleraAuthBinding(ConstraintLayout rootView, ProgressBar loadingIndicator) {
        this.rootView = rootView;
        this.loadingIndicator = loadingIndicator;
    }

    public static ActivityObleraAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false takes only layout params from parent. Attaching is then
     * done explicitly, and it would throw on a null parent if attachToParent were true.
     */
    public static ActivityObleraAuthBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_oblera_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityObleraAuthBinding bind(View rootView) {
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loadingIndicator);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(R.id.loadingIndicator);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ActivityObleraAuthBinding((ConstraintLayout) rootView, progressBar);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
