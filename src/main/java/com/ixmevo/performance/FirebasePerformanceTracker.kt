/*
 * Starts named traces on the given performance service, keeps each in a map by name so a later
 * stop call can find it, and logs each start and stop.
 */
package com.ixmevo.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.ixmevo.utils.DebugLogger

class FirebasePerformanceTracker(
    private val firebasePerformance: FirebasePerformance,
    private val debugLogger: DebugLogger
) {
    private val traces: MutableMap<String, Trace> = linkedMapOf()

    fun startTrace(traceName: String) {
        val trace = firebasePerformance.newTrace(traceName)
        trace.start()
        traces[traceName] = trace
        debugLogger.log(this.toString()) { "Trace \"$traceName\" started." }
    }

    fun stopTrace(traceName: String) {
        // An unknown name is skipped, yet the stop is still logged.
        traces[traceName]?.stop()
        debugLogger.log(this.toString()) { "Trace \"$traceName\" stopped." }
    }
}
