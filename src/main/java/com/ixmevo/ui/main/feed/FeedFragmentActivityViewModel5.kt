/*
 * Yields the fragment's host activity on demand. requireActivity throws if the fragment is
 * detached at call time.
 */
package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FeedFragmentActivityViewModel5(
    private val fragment: Fragment
) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
