/*
 * Moves the activity's root layout to its end state whenever true is emitted.
 */
package com.ixmevo.ui.main

import com.ixmevo.R
import kotlinx.coroutines.flow.FlowCollector

internal class TransitionStateCollector(private val activity: MainActivity):
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // False emissions do nothing, and no path here returns to the start.
        if (value) {
            activity.binding.mainActivityRoot.transitionToState(R.id.end)
        }
    }
}
