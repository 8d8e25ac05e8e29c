/*
 * Adapts a function to a LiveData Observer, passing each changed value straight to it.
 */
package com.ixmevo.player.exoplayer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PlayerServiceObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> = function

    /**
     * Two adapters over the same function compare equal; hashCode also uses that function, keeping
     * both consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
