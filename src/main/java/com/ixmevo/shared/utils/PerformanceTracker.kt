/*
 * Contract for starting and stopping timing traces identified by name.
 */
package com.ixmevo.shared.utils

interface PerformanceTracker {
    fun startTrace(traceName: String)
    fun stopTrace(traceName: String)
}
