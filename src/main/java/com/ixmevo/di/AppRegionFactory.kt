/*
 * Builds an AppRegionConfig for Koin by resolving LocalStorage and UserAuthSession from the given
 * scope and passing both to its constructor.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.user.UserAuthSession
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.region.AppRegionConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppRegionFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val localStorage: LocalStorage = scope.get<LocalStorage>()
        // Storage and session resolve separately, and either one missing throws before AppRegionConfig
        // exists.
        val userSession: UserAuthSession = scope.get<UserAuthSession>()
        // Storage goes first and the session second, matching the constructor's parameter order.
        return AppRegionConfig(localStorage, userSession)
    }
}
