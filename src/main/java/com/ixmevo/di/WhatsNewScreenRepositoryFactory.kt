/*
 * Returns a new WhatsNewScreenRepository on every call; it takes no constructor arguments, so
 * neither the scope nor the parameters are consulted.
 */
package com.ixmevo.di

import com.ixmevo.ui.whatsNew.WhatsNewScreenRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WhatsNewScreenRepositoryFactory : Function2<Scope, ParametersHolder, WhatsNewScreenRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WhatsNewScreenRepository = WhatsNewScreenRepository()
}
