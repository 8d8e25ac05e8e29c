/*
 * Supplies Koin with SharedAnalytics, whose only dependency is the composite analytics logger
 * resolved from the calling scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.facadeV2.SharedAnalytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SharedAnalyticsDefinition : (Scope, ParametersHolder) -> SharedAnalytics {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedAnalytics =
        SharedAnalytics(
            compositeAnalyticsLogger = scope.get(),
        )
}
