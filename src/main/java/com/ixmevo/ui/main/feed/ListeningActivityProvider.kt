/*
 * Activity supplier for listening-related lookups; requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.ixmevo.ui.main.feed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Supplies the host activity of [fragment].
 */
internal class ListeningActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override operator fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
