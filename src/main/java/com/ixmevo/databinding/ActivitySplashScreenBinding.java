/*
 * Binds activity_splash_screen, pairing an ImageView with a nested binding built from an included
 * sub-layout. bind checks the two children in order, image first, and reports whichever lookup
 * fails first. The included view is then handed to ObleraPartOfBinding.bind, so its own checks run
 * before this binding exists.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

/**
 * Binds activity_splash_screen, including the nested ObleraPartOfBinding for the view with ID
 * include.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
    public final ImageView imageView2;
    public final ObleraPartOfBinding include;
    private final ConstraintLayout rootView;

    private ActivitySplashScreenBinding(ConstraintLayout rootView, ImageView imageView2, ObleraPartOfBinding include) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.include = include;
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only, and addView needs it to be non-null when attaching.
     */
    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashScreenBinding bind(View rootView) {
        // id holds the view being looked up, so the error names the missing one
        int id = R.id.imageView2;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        View includeView;
        // Because && short-circuits, the assignment inside the condition runs only when imageView
        // is non-null. If imageView is null, id still names imageView2, so the error reports that
        // view rather than include.
        if (imageView != null && (includeView = ViewBindings.findChildViewById(rootView, (id = R.id.include))) != null) {
            // Any exception thrown by the nested bind propagates unchanged out of this method.
            ObleraPartOfBinding includeBinding = ObleraPartOfBinding.bind(includeView);
            return new ActivitySplashScreenBinding((ConstraintLayout) rootView, imageView, includeBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
