/*
 * Hands Koin the FirebasePerformance instance exposed by the Firebase performance extension
 * property; the scope and parameters it receives go unused.
 */
package com.ixmevo.shared.di

import com.google.firebase.Firebase
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.performance
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FirebasePerformanceDefinition :
  Function2<Scope, ParametersHolder, FirebasePerformance> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FirebasePerformance =
    Firebase.performance
}
