/*
 * Builds an AndroidDispatchersProvider for Koin, using the Scope-and-parameters function shape of
 * a definition while reading neither argument.
 */
package com.ixmevo.di

import com.ixmevo.shared.utils.AndroidDispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AndroidDispatchersProviderFactory :
    Function2<Scope, ParametersHolder, AndroidDispatchersProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AndroidDispatchersProvider {
        return AndroidDispatchersProvider()
    }
}
