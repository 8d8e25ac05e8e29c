/*
 * Binds activity_login, whose root ConstraintLayout carries a ComposeView that must be present.
 * inflate hands the new view to bind, which looks up compose_view, throws a NullPointerException
 * naming the ID if it is missing, and otherwise wraps the root. The root itself is exposed twice,
 * through getRoot and through loginActivityRoot.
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

public final class ActivityLoginBinding implements ViewBinding {
    public final ComposeView composeView;
    public final ConstraintLayout loginActivityRoot;
    private final ConstraintLayout rootView;

    private ActivityLoginBinding(ConstraintLayout rootView, ComposeView composeView, ConstraintLayout loginActivityRoot) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.loginActivityRoot = loginActivityRoot;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. Attachment happens through addView,
     * which needs a non-null parent when attachToParent is true.
     */
    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginBinding bind(View rootView) {
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.compose_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // No lookup is done for loginActivityRoot: the root is cast and passed twice, so
        // loginActivityRoot and rootView refer to the same object.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        return new ActivityLoginBinding((ConstraintLayout) rootView, composeView, constraintLayout);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
