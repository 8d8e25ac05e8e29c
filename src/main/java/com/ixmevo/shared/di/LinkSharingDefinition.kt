/*
 * Builds LinkSharing from the region configuration and the current-activity provider, resolved
 * from the scope in constructor order.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.region.AppRegionConfig
import com.ixmevo.shared.feature.sharing.LinkSharing
import com.ixmevo.shared.platform.CurrentActivityProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LinkSharingDefinition : Function2<Scope, ParametersHolder, LinkSharing> {
    override fun invoke(scope: Scope, params: ParametersHolder): LinkSharing {
        // CurrentActivityProvider is passed in as a provider rather than an activity, so this
        // definition needs no live activity when it runs.
        return LinkSharing(
            scope.get<AppRegionConfig>(),
            scope.get<CurrentActivityProvider>(),
        )
    }
}
