/*
 * Declared as an object, so it is one shared RuntimeException instance with a fixed message.
 */
package com.ixmevo.events.error

object TestException : RuntimeException("Test exception")
