package com.ixmevo.shared.di

import com.ixmevo.shared.feature.region.ObleraRegions
import com.oblera.account.webflows.client.Client
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ObleraRegionClientFactory : Function2<Scope, ParametersHolder, Client> {
    override fun invoke(koin: Scope, holder: ParametersHolder): Client {
        // Expects a ObleraRegions as first parameter; each region resolves its own named
        // Client, so those qualifiers must be registered.
        return when (holder.elementAt<ObleraRegions>(0, ObleraRegions::class)) {
            is ObleraRegions.Finland -> koin.get(named("oblera-finland"))
            is ObleraRegions.Norway -> koin.get(named("oblera-norway"))
            is ObleraRegions.Sweden -> koin.get(named("oblera-sweden"))
        }
    }
}
