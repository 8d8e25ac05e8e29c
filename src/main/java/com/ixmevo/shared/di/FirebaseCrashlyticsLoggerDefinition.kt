/*
 * Builds a DebugLogger for Koin with its no-argument constructor, taking nothing from the scope or
 * parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FirebaseCrashlyticsLoggerDefinition : (Scope, ParametersHolder) -> FirebaseCrashlyticsLogger {

    /**
     * Each scope.get runs only when Koin invokes this definition, so a missing UserInfoSession or
     * DispatchersProvider fails here.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): FirebaseCrashlyticsLogger = FirebaseCrashlyticsLogger(
        userInfoSession = scope.get<UserInfoSession>(),
        dispatchersProvider = scope.get<DispatchersProvider>(),
    )
}
