/*
 * Koin definition lambda that builds a FirebasePerformanceTracker from the FirebasePerformance
 * instance and DebugLogger resolved in the scope, ignoring call-site parameters.
 */
package com.ixmevo.shared.di

import com.google.firebase.perf.FirebasePerformance
import com.ixmevo.shared.analytics.performance.FirebasePerformanceTracker
import com.ixmevo.shared.utils.DebugLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FirebasePerformanceTrackerDefinition: Function2<Scope, ParametersHolder, FirebasePerformanceTracker> = { scope, _ ->
    FirebasePerformanceTracker(
        scope.get<FirebasePerformance>(),
        scope.get<DebugLogger>(),
    )
}
