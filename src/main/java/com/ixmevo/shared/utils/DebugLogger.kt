package com.ixmevo.shared.utils

import android.util.Log

/**
 * Debug output to logcat; the message is built only when it is logged.
 */
class DebugLogger {
    fun log(tag: String, message: () -> String) = logDebug(tag, message)
}

fun logDebug(tag: String, message: () -> String) {
    if (Log.isLoggable(tag.take(23), Log.DEBUG)) Log.d(tag, message())
}
