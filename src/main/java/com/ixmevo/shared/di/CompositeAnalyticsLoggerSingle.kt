/*
 * Koin definition that builds a CompositeAnalyticsLogger around a Firebase logger, a debug logger
 * and a default-parameters provider. Each is resolved from the calling scope by type, with no
 * qualifier and no parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.AnalyticsDefaultParametersProvider
import com.ixmevo.shared.analytics.CompositeAnalyticsLogger
import com.ixmevo.shared.analytics.DebugAnalyticsLogger
import com.ixmevo.shared.analytics.FirebaseAnalyticsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CompositeAnalyticsLoggerSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val firebaseAnalyticsLogger: FirebaseAnalyticsLogger = scope.get(FirebaseAnalyticsLogger::class, null, null)
        val debugAnalyticsLogger: DebugAnalyticsLogger = scope.get(DebugAnalyticsLogger::class, null, null)
        val defaultParametersProvider: AnalyticsDefaultParametersProvider = scope.get(AnalyticsDefaultParametersProvider::class, null, null)
        // Arguments go in the order the constructor takes them: Firebase logger, then debug
        // logger, then the defaults provider.
        return CompositeAnalyticsLogger(firebaseAnalyticsLogger, debugAnalyticsLogger, defaultParametersProvider)
    }
}
