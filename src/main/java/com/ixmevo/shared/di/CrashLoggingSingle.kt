/*
 * Wraps the FirebaseCrashlytics instance that the scope resolves in a CrashLoggingImpl, making a
 * new wrapper each time Koin calls invoke.
 */
package com.ixmevo.shared.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.shared.analytics.crashlytics.CrashLoggingImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CrashLoggingSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val firebaseCrashlytics: FirebaseCrashlytics = scope.get(FirebaseCrashlytics::class, null, null)
        return CrashLoggingImpl(firebaseCrashlytics)
    }
}
