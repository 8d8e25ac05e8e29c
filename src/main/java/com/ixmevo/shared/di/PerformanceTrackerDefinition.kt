/*
 * Resolves PerformanceTracker by delegating to the scope's FirebasePerformanceTracker definition,
 * so callers asking for the interface receive whatever that definition supplies.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.performance.FirebasePerformanceTracker
import com.ixmevo.shared.utils.PerformanceTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PerformanceTrackerDefinition : Function2<Scope, ParametersHolder, PerformanceTracker> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PerformanceTracker =
    scope.get(FirebasePerformanceTracker::class, null, null)
}
