/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow that lambda, so two
 * wrappers of the same lambda count as one observer.
 */
package com.ixmevo.shared.player

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any) -> Unit) : Observer<Any> {

    override fun onChanged(value: Any) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return (other as? FunctionObserver)?.function == function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
