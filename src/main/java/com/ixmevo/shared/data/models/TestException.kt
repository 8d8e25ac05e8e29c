/*
 * Single shared runtime exception instance with a fixed message.
 */
package com.ixmevo.shared.data.models

object TestException : RuntimeException("Test exception")
