/*
 * Adapts CrashLogging to Crashlytics by recording each exception as a non-fatal report.
 */
package com.ixmevo.shared.analytics.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.shared.utils.CrashLogging

class CrashLoggingImpl(
    private val firebaseCrashlytics: FirebaseCrashlytics
) : CrashLogging {
    override fun logException(e: Throwable) = firebaseCrashlytics.recordException(e)
}
