/*
 * Lazily resolves FirebasePerformanceTracker from Koin on each invocation, using the component's
 * scope together with the given qualifier and parameters.
 */
package com.ixmevo.ui.main.feed

import android.content.ComponentCallbacks
import com.ixmevo.performance.FirebasePerformanceTracker
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FirebasePerformanceTrackerProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> FirebasePerformanceTracker {
    override operator fun invoke(): FirebasePerformanceTracker {
        // The scope is looked up at call time, so the component must be able to reach Koin when
        // first invoked.
        val scope = callbacks.getKoinScope()
        return scope.get(
                qualifier = qualifier,
                parameters = parameters
        )
    }
}
