/*
 * Contract for reporting a Throwable; implementations decide where it is sent.
 */
package com.ixmevo.shared.utils

interface CrashLogging {
    fun logException(e: Throwable)
}
