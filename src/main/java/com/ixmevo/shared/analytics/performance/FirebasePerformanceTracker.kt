/*
 * Times named sections of code with Firebase Performance traces. Each started Trace is kept in a
 * map under its name, so a later stop call with the same name can find it.
 */
package com.ixmevo.shared.analytics.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.ixmevo.shared.test.NoTest
import com.ixmevo.shared.utils.DebugLogger
import com.ixmevo.shared.utils.PerformanceTracker

@NoTest
class FirebasePerformanceTracker(
    private val firebasePerformance: FirebasePerformance,
    private val debugLogger: DebugLogger
) : PerformanceTracker {

    private val traces = mutableMapOf<String, Trace>()

    override fun startTrace(traceName: String) {
        val trace = firebasePerformance.newTrace(traceName)
        trace.start()
        traces[traceName] = trace

        debugLogger.log("$this") { "Trace \"$traceName\" started." }
    }

    override fun stopTrace(traceName: String) {
        // An unknown name skips the stop but still logs. Entries are never removed; they are only
        // replaced when the same name starts again.
        traces[traceName]?.stop()
        debugLogger.log("$this") { "Trace \"$traceName\" stopped." }
    }
}
