/*
 * Resolves the Cast framework's process-wide CastContext from the Koin scope's Android context, so
 * every injection point receives the same shared instance.
 */
package com.ixmevo.shared.di

import com.google.android.gms.cast.framework.CastContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Provides shared instance of CastContext
 */
internal object CastContextFactory : Function2<Scope, ParametersHolder, CastContext> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CastContext {
        return CastContext.getSharedInstance(scope.androidContext())
    }
}
