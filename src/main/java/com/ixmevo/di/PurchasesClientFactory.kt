/*
 * Builds PurchasesClient for Koin from the scope's Context and PurchaseEvents. Both are resolved
 * into locals first and then passed in, and passed parameters are ignored.
 */
package com.ixmevo.di

import android.content.Context
import com.ixmevo.shared.feature.purchase.PurchaseEvents
import com.ixmevo.shared.feature.purchase.PurchasesClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PurchasesClientFactory: Function2<Scope, ParametersHolder, PurchasesClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): PurchasesClient {
        // Whatever Context the scope has registered is passed on; this factory does not choose a
        // particular Context itself.
        val appContext = scope.get<Context>()
        val purchaseEvents  = scope.get<PurchaseEvents>()

        return PurchasesClient(appContext, purchaseEvents)
    }
}
