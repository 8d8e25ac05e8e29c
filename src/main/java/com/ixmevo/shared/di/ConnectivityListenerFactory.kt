/*
 * Exposes the connectivity changes listener under the ConnectivityListener type, for code that
 * depends only on that type.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.repositories.ConnectivityListener
import com.ixmevo.shared.utils.ConnectivityChangesListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConnectivityListenerFactory: Function2<Scope, ParametersHolder, ConnectivityListener> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ConnectivityListener {
        // Compiles only because ConnectivityChangesListener is assignable to ConnectivityListener.
        return scope.get<ConnectivityChangesListener>()
    }
}
