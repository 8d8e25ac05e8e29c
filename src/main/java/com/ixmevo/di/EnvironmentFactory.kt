/*
 * Builds an Environment from the LocalStorage that the calling Koin scope resolves.
 */
package com.ixmevo.di

import com.ixmevo.application.Environment
import com.ixmevo.shared.data.local.LocalStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EnvironmentFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // If no LocalStorage is defined, Koin throws and no Environment is made.
        val localStorage: LocalStorage = scope.get<LocalStorage>()
        return Environment(localStorage)
    }
}
