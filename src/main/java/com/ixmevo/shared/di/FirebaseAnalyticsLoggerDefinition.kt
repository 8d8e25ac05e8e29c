/*
 * Koin definition lambda that builds a FirebaseAnalyticsLogger from the FirebaseAnalytics instance
 * and ApplicationFields registered in the scope, ignoring call-site parameters.
 */
package com.ixmevo.shared.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmevo.shared.analytics.FirebaseAnalyticsLogger
import com.ixmevo.shared.app.ApplicationFields

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FirebaseAnalyticsLoggerDefinition: Function2<Scope, ParametersHolder, FirebaseAnalyticsLogger> = { scope, _ ->
    FirebaseAnalyticsLogger(
        scope.get<FirebaseAnalytics>(),
        scope.get<ApplicationFields>(),
    )
}
