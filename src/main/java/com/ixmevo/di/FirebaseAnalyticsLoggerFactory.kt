/*
 * Builds a FirebaseAnalyticsLogger from the FirebaseAnalytics instance and ApplicationFields found
 * in the Koin scope.
 */
package com.ixmevo.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.analytics.FirebaseAnalyticsLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for FirebaseAnalyticsLogger.
 */
class FirebaseAnalyticsLoggerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // FirebaseAnalytics is not created here, so a definition for it must already exist in the
        // scope or resolution fails.
        return FirebaseAnalyticsLogger(
            firebaseAnalytics = scope.get<FirebaseAnalytics>(),
            appFields = scope.get<ApplicationFields>(),
        )
    }
}
