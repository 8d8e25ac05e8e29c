/*
 * Reports a throwable as an "errorEvent" Firebase Analytics event, not as a Crashlytics exception.
 * The event carries its message, its origin and any extra strings.
 */
package com.ixmevo.shared.analytics.crashlytics

import androidx.core.os.bundleOf

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.ixmevo.shared.test.NoTest

// Non-fatal errors are reported as a plain analytics event.
@NoTest
fun Throwable.logThrowable(from: String = "default", additionalData: Map<String, String> = mapOf()) {
    val map = mutableMapOf("from" to from).apply { putAll(additionalData) }
    Firebase.analytics.logEvent("errorEvent", bundleOf(
        "error" to message,
        "from" to from,
    ).apply {
        // These extras are written after "error" and "from", so extras with those keys replace
        // them.
        additionalData.forEach {
            putString(it.key, it.value)
        }
    })
}
