/*
 * Builds SearchAnalytics for Koin from three scope-resolved pieces: the composite analytics
 * logger, shared analytics and screen-view analytics.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facadeV2.SearchAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchAnalyticsDefinition : (Scope, ParametersHolder) -> SearchAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchAnalytics =
        SearchAnalytics(
            compositeAnalyticsLogger = scope.get(),
            sharedAnalytics = scope.get(),
            screenViewAnalytics = scope.get(),
        )
}
