/*
 * Koin definition lambda that builds a DebugAnalyticsLogger from the ApplicationFields it resolves
 * in the scope, ignoring call-site parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.analytics.DebugAnalyticsLogger
import com.ixmevo.shared.app.ApplicationFields

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DebugAnalyticsLoggerDefinition: Function2<Scope, ParametersHolder, DebugAnalyticsLogger> = { scope, _ ->
    DebugAnalyticsLogger(
        scope.get<ApplicationFields>()
    )
}
