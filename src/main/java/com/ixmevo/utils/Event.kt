/*
 * Wraps a value so that only the first reader gets it; later calls return null. It is not
 * thread-safe.
 */
package com.ixmevo.utils

open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        content
    }
}
