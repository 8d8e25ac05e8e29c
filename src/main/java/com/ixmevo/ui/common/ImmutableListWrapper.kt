/*
 * Holds a list behind a read-only wrapper; the extension wraps a null list as empty.
 */
package com.ixmevo.ui.common

class ImmutableListWrapper<out T>(val items: List<T>) {
    val size: Int
        get() = items.size
}

fun <T : Any> List<T>?.wrapAsImmutable(): ImmutableListWrapper<T> =
    ImmutableListWrapper(this ?: emptyList())
