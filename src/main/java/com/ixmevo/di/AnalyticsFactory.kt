/*
 * Builds Analytics for Koin from three dependencies resolved out of the calling scope. Any passed
 * parameters are ignored.
 */
package com.ixmevo.di

import com.ixmevo.events.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AnalyticsFactory: Function2<Scope, ParametersHolder, Analytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): Analytics {
        return Analytics(
            adjustAnalytics = scope.get(),
            getUserId = scope.get(),
            appRegion = scope.get(),
        )
    }
}
