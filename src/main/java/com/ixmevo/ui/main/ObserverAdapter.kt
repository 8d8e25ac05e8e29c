package com.ixmevo.ui.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Implements FunctionAdapter so adapters wrapping the same lambda are equal, letting LiveData find
 * and remove them.
 */
private class ObserverAdapter<T : Any?>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: T) = function(value)

    // Adapters wrapping the same function are equal
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Must agree with equals, so it hashes the wrapped function.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
