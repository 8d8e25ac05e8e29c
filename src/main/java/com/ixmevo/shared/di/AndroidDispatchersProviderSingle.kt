/*
 * Supplies Koin with an AndroidDispatchersProvider, building a new one on every invoke without any
 * scope lookups.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.utils.AndroidDispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AndroidDispatchersProviderSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        return AndroidDispatchersProvider()
    }
}
