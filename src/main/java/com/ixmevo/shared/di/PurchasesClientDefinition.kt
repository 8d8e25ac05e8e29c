/*
 * Koin definition lambda that builds a PurchasesClient from the Android Context and PurchaseEvents
 * resolved in the scope, ignoring call-site parameters.
 */
package com.ixmevo.shared.di

import android.content.Context

import com.ixmevo.shared.feature.purchase.PurchaseEvents
import com.ixmevo.shared.feature.purchase.PurchasesClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val PurchasesClientDefinition: Function2<Scope, ParametersHolder, PurchasesClient> = { scope, _ ->
    PurchasesClient(
        scope.get<Context>(),
        scope.get<PurchaseEvents>(),
    )
}
