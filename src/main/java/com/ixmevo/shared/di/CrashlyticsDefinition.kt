/*
 * Supplies Koin with the default Firebase app's Crashlytics instance from
 * FirebaseCrashlytics.getInstance(), ignoring the scope and parameters.
 */
package com.ixmevo.shared.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CrashlyticsDefinition : Function2<Scope, ParametersHolder, FirebaseCrashlytics> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FirebaseCrashlytics =
    FirebaseCrashlytics.getInstance()
}
