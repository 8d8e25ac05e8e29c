/*
 * Builds an AnalyticsDefaultParametersProvider from the GetUserId and AppRegionConfig resolved out
 * of the Koin scope it is invoked with, and never reads the parameters holder.
 */
package com.ixmevo.di

import com.ixmevo.events.AnalyticsDefaultParametersProvider
import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.user.GetUserId
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for AnalyticsDefaultParametersProvider.
 */
class AnalyticsDefaultParametersProviderFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Has the Scope-plus-ParametersHolder shape of a Koin definition; the Any return means the
     * registration decides the lookup type.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Each scope.get fails if its type has no definition in the scope.
        return AnalyticsDefaultParametersProvider(
            getUserId = scope.get<GetUserId>(),
            appRegion = scope.get<AppRegionConfig>()
        )
    }
}
