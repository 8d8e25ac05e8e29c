/*
 * Supplies OkHttpGetRequestUrl, which takes no dependencies and no parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.authentication.OkHttpGetRequestUrl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OkHttpGetRequestUrlDefinition : Function2<Scope, ParametersHolder, OkHttpGetRequestUrl> {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpGetRequestUrl {
        // A new instance is created on every invoke; whether Koin reuses one depends on how this
        // definition is registered.
        return OkHttpGetRequestUrl()
    }
}
