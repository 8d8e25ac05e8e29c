/*
 * Binds the test_screen_states_fragment layout: a ConstraintLayout root with one required
 * TextView. The inflate overloads inflate the layout and hand the root to bind. bind looks up the
 * TextView, throws if it is absent, and otherwise builds the binding through the private
 * constructor.
 */
package com.ixmevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmevo.R;

public final class TestScreenStatesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child TextView found by ID inside the root; getRoot returns the ConstraintLayout, not this
   * view.
   */
  @NonNull
  public final TextView testScreenStateRoot;

  private TestScreenStatesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView testScreenStateRoot) {
    this.rootView = rootView;
    this.testScreenStateRoot = testScreenStateRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestScreenStatesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestScreenStatesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; when attachToParent is true it must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.test_screen_states_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestScreenStatesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing TextView breaks out of this block, leaving id set so the exception can name it.
    missingId: {
      id = R.id.test_screen_state_root;
      TextView testScreenStateRoot = ViewBindings.findChildViewById(rootView, id);
      if (testScreenStateRoot == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new TestScreenStatesFragmentBinding((ConstraintLayout) rootView,
          testScreenStateRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing ID in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
