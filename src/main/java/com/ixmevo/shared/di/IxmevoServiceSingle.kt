/*
 * Assembles IxmevoServiceImpl from the authorized service and the service switcher, both pulled
 * from the scope by type.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.IxmevoServiceAuthorized
import com.ixmevo.shared.data.IxmevoServiceImpl
import com.ixmevo.shared.data.service.IxmevoServiceSwitcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IxmevoServiceSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val authorized: IxmevoServiceAuthorized = scope.get(IxmevoServiceAuthorized::class, null, null)
        val switcher: IxmevoServiceSwitcher = scope.get(IxmevoServiceSwitcher::class, null, null)
        // The authorized service is passed both directly here and, through
        // IxmevoServiceSwitcherSingle, into the switcher's own construction.
        return IxmevoServiceImpl(authorized, switcher)
    }
}
