package com.ixmevo.shared.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmevo.shared.app.ApplicationFields

/**
 * Sends each event to Firebase Analytics with its parameters as string values. Automation test
 * builds send nothing.
 */
class FirebaseAnalyticsLogger(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val appFields: ApplicationFields,
) : AnalyticsLogger {

    override fun logEvent(eventName: String, params: Map<String, String?>) {
        if (appFields.isAutomationTestBuild) return
        val bundle = Bundle()
        params.forEach { (key, value) -> if (value != null) bundle.putString(key, value) }
        firebaseAnalytics.logEvent(eventName, bundle)
    }
}
