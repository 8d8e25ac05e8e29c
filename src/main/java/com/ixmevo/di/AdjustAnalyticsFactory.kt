/*
 * Builds an AdjustAnalytics for Koin and hands it the LocalStorage resolved from the calling
 * scope. The ParametersHolder goes unused.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.events.AdjustAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdjustAnalyticsFactory: Function2<Scope, ParametersHolder, AdjustAnalytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdjustAnalytics {
        // Koin throws here if no LocalStorage definition can be reached from this scope.
        val sharedPreferences = scope.get<LocalStorage>()

        return AdjustAnalytics(sharedPreferences)
    }
}
