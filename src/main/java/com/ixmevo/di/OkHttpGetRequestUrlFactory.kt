/*
 * Each call constructs a fresh OkHttpGetRequestUrl; nothing is resolved from the Koin scope, so
 * there are no dependencies whose lookup can fail.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.authentication.OkHttpGetRequestUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OkHttpGetRequestUrlFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return OkHttpGetRequestUrl()
    }
}
