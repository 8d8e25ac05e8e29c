/*
 * Returns the account client for the region passed as the first Koin parameter, looked up under
 * that region's fixed qualifier name.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.region.ObleraRegions
import com.oblera.account.webflows.client.Client
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ObleraClientFactory : (Scope, ParametersHolder) -> Client {
    /**
     * Each region maps to exactly one named definition, and that definition must be registered in
     * the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Client =
        when (parameters.elementAt<ObleraRegions>(0, ObleraRegions::class)) {
            is ObleraRegions.Norway -> scope.get(named("oblera-norway"))
            is ObleraRegions.Finland -> scope.get(named("oblera-finland"))
            is ObleraRegions.Sweden -> scope.get(named("oblera-sweden"))
        }

}
