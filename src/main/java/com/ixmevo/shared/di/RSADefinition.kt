/*
 * Koin definition that constructs RSA without reading the scope or parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.authentication.RSA

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RSADefinition: Function2<Scope, ParametersHolder, RSA> = { _, _ ->
    RSA()
}
