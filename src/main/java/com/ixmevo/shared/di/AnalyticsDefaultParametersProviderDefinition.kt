/*
 * Koin definition lambda that builds an AnalyticsDefaultParametersProvider from the user info
 * session, region config and application fields it resolves in the calling scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.AnalyticsDefaultParametersProvider
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.user.UserInfoSession

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Call-site parameters are ignored, and resolution fails if any of the three dependencies is
 * unregistered.
 */
val AnalyticsDefaultParametersProviderDefinition: Function2<Scope, ParametersHolder, AnalyticsDefaultParametersProvider> = { scope, _ ->
    AnalyticsDefaultParametersProvider(
        scope.get<UserInfoSession>(),
        scope.get<AppRegionConfig>(),
        scope.get<ApplicationFields>(),
    )
}
