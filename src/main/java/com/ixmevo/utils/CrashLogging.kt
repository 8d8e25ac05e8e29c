/*
 * Reports a throwable to Firebase Analytics as an "errorEvent" event.
 */
package com.ixmevo.utils

import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

fun Throwable.logThrowable(from: String = "default", additionalData: Map<String, String> = emptyMap()) {
    val data = mutableMapOf("from" to from)
    additionalData.forEach { data[it.key] = it.value }
    // Extra entries are added after these two, so an extra keyed "error" or "from" replaces them.
    val extras = bundleOf("error" to message, "from" to from)
    additionalData.forEach { extras.putString(it.key, it.value) }
    Firebase.analytics.logEvent("errorEvent", extras)
}
