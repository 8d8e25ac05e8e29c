/*
 * Gives Koin a new BrazeManager.BrazeInstanceFactory on every invoke; it needs nothing from the
 * scope and ignores the passed parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.braze.BrazeManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BrazeInstanceFactorySingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        return BrazeManager.BrazeInstanceFactory()
    }
}
