/*
 * Holds the root ConstraintLayout of activity_fragment_holder. The layout has no required
 * children, so bind only checks for null and casts the root.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixmevo.R;

public final class ActivityFragmentHolderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private ActivityFragmentHolderBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public static ActivityFragmentHolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so the parent only provides layout params. A null parent with
     * attachToParent true fails at addView.
     */
    public static ActivityFragmentHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_fragment_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFragmentHolderBinding bind(View rootView) {
        // Casting null to ConstraintLayout would succeed silently, so this check is the only guard
        // against storing a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityFragmentHolderBinding((ConstraintLayout) rootView);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
