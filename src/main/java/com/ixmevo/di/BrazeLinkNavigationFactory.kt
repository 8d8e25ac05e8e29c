/*
 * Creates a BrazeLinkNavigation wired to the scope's navigator, podcast repository and local
 * storage, ignoring the supplied parameters.
 */
package com.ixmevo.di

import com.ixmevo.deeplink.BrazeLinkNavigation
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class BrazeLinkNavigationFactory : Function2<Scope, ParametersHolder, BrazeLinkNavigation> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BrazeLinkNavigation {
        // Dependencies resolve in argument order, so a failed lookup stops the later ones.
        return BrazeLinkNavigation(
            navigator = scope.get(),
            podcastRepository = scope.get(),
            localStorage = scope.get()
        )
    }
}
