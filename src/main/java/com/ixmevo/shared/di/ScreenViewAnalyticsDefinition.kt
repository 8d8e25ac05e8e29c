/*
 * Builds the facadeV2 ScreenViewAnalytics for Koin around a CompositeAnalyticsLogger taken from
 * the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.facadeV2.ScreenViewAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScreenViewAnalyticsDefinition : (Scope, ParametersHolder) -> ScreenViewAnalytics {

    /**
     * The composite logger is its only dependency, and no runtime parameters are needed.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ScreenViewAnalytics = ScreenViewAnalytics(
        compositeAnalyticsLogger = scope.get<CompositeAnalyticsLogger>(),
    )
}
