/*
 * Creates the IxmevoServiceAuthorized interface implementation through the Retrofit instance in
 * the scope, so its calls share that Retrofit's base URL, Gson converter and HTTP client.
 */
package com.ixmevo.di

import com.ixmevo.shared.data.IxmevoServiceAuthorized
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object IxmevoServiceAuthorizedDefinition : (Scope, ParametersHolder) -> IxmevoServiceAuthorized {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IxmevoServiceAuthorized {
        val retrofit = scope.get<Retrofit>()
        return retrofit.create(IxmevoServiceAuthorized::class.java)
    }
}
