/*
 * Creates a FirebaseCrashlyticsLogger from a navigation stack provider, the user-id lookup and a
 * dispatchers provider, each resolved from the Koin scope.
 */
package com.ixmevo.di

import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import com.ixmevo.navigation.debug.NavStackProvider
import com.ixmevo.user.GetUserId
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for FirebaseCrashlyticsLogger.
 */
class FirebaseCrashlyticsLoggerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // If GetUserId is registered through GetUserIdFactory, resolving it here also resolves
        // UserAuthSession and CurrentAuthFlow.
        return FirebaseCrashlyticsLogger(
            navStackProvider = scope.get<NavStackProvider>(),
            getUserId = scope.get<GetUserId>(),
            dispatchersProvider = scope.get<DispatchersProvider>()
        )
    }
}
