/*
 * Wraps the inflated account_migration_banner layout in a typed holder so callers reach its
 * ComposeView without repeated lookups. Both inflate overloads funnel into bind, which locates the
 * required child and fails fast if it is absent, then keeps the ConstraintLayout root for getRoot.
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

public final class AccountMigrationBannerBinding implements ViewBinding {
    public final ComposeView composeView;
    private final ConstraintLayout rootView;

    private AccountMigrationBannerBinding(ConstraintLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    public static AccountMigrationBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params, then attaches by
     * hand when asked. parent must be non-null if attachToParent is true, since addView is called
     * on it.
     */
    public static AccountMigrationBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_migration_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AccountMigrationBannerBinding bind(View rootView) {
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, R.id.compose_view);
        if (composeView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.compose_view);
            // Putting the resource name in the message lets a layout without this child be
            // identified from the exception alone.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new AccountMigrationBannerBinding((ConstraintLayout) rootView, composeView);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
