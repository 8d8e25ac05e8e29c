/*
 * Adapts a Kotlin lambda into a LiveData Observer that passes each changed value straight to the
 * lambda, so the observer's identity rests on that lambda.
 */
package com.ixmevo.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SwitchToNextEpisodeObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Two wrappers of the same lambda are equal and share a hashCode.
     */
    override fun equals(other: Any?) =
        (other is Observer<*>) && (other is FunctionAdapter) &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

}
