/*
 * Hands Koin a new RSA built with no arguments; neither the scope nor the parameters are read.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.authentication.RSA
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RSAFactory : Function2<Scope, ParametersHolder, RSA> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RSA {
        return RSA()
    }
}
