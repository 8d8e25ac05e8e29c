package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment

/**
 * Supplies [fragment] itself as view model store owner.
 */
internal class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Used as owner producer so view models live in this fragment's store.
     */
    override operator fun invoke(): Fragment {
        return fragment
    }
}
