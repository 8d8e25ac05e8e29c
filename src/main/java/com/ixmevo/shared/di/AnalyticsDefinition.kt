/*
 * Koin definition lambda that assembles Analytics from the region config, user info session,
 * logger and default-parameters provider, all resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.analytics.AnalyticsDefaultParametersProvider
import com.ixmevo.shared.analytics.AnalyticsLogger
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Argument order must match the Analytics constructor's positional parameters, and the
 * ParametersHolder is unused.
 */
val AnalyticsDefinition: Function2<Scope, ParametersHolder, Analytics> = { scope, _ ->
    Analytics(
        scope.get<AppRegionConfig>(),
        scope.get<UserInfoSession>(),
        scope.get<AnalyticsLogger>(),
        scope.get<AnalyticsDefaultParametersProvider>(),
    )
}
