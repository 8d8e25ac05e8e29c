/*
 * Assembles a CompositeAnalyticsLogger from the Firebase and debug analytics loggers, a
 * dispatchers provider and the default-parameters provider, all looked up in the Koin scope; the
 * call parameters are ignored.
 */
package com.ixmevo.di

import com.ixmevo.events.AnalyticsDefaultParametersProvider
import com.ixmevo.events.CompositeAnalyticsLogger
import com.ixmevo.events.DebugAnalyticsLogger
import com.ixmevo.shared.analytics.FirebaseAnalyticsLogger
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for CompositeAnalyticsLogger.
 */
class CompositeAnalyticsLoggerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // This DispatchersProvider is com.ixmevo.utils.DispatchersProvider, a different type from
        // the shared one GetHomeFeedFactory resolves.
        return CompositeAnalyticsLogger(
            firebaseAnalyticsLogger = scope.get<FirebaseAnalyticsLogger>(),
            debugAnalyticsLogger = scope.get<DebugAnalyticsLogger>(),
            dispatchersProvider = scope.get<DispatchersProvider>(),
            analyticsDefaultParametersProvider = scope.get<AnalyticsDefaultParametersProvider>(),
        )
    }
}
