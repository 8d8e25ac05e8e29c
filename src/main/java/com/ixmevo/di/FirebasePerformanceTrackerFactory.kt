/*
 * Builds a FirebasePerformanceTracker from the FirebasePerformance instance and a DebugLogger
 * taken from the Koin scope; the parameters holder is unused.
 */
package com.ixmevo.di

import com.google.firebase.perf.FirebasePerformance
import com.ixmevo.performance.FirebasePerformanceTracker
import com.ixmevo.shared.utils.DebugLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for FirebasePerformanceTracker.
 */
class FirebasePerformanceTrackerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Neither dependency is created here; both need definitions in the scope before this is
        // invoked.
        return FirebasePerformanceTracker(
            firebasePerformance = scope.get<FirebasePerformance>(),
            debugLogger = scope.get<DebugLogger>()
        )
    }
}
