package com.ixmevo.shared.utils

import com.ixmevo.shared.test.NoTest

@NoTest
open class Event<out T>(private val content: T) {

    /**
     * Plain field, so two threads racing here may both receive the content.
     */
    private var hasBeenHandled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
