/*
 * Koin definition for GetAppLaunchType. It receives the stored app version, the application
 * fields, the stored subscription data and the user info session, all fetched from the scope by
 * type with no qualifier or parameters.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.app.ApplicationFields
import com.ixmevo.shared.feature.subscription.UserSubscriptionDataStorage
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.feature.whatsNew.AppVersionStorage
import com.ixmevo.shared.feature.whatsNew.GetAppLaunchType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetAppLaunchTypeSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        val appVersionStorage: AppVersionStorage = scope.get(AppVersionStorage::class, null, null)
        val applicationFields: ApplicationFields = scope.get(ApplicationFields::class, null, null)
        val userSubscriptionDataStorage: UserSubscriptionDataStorage = scope.get(UserSubscriptionDataStorage::class, null, null)
        val userInfoSession: UserInfoSession = scope.get(UserInfoSession::class, null, null)
        // Each invoke builds a new GetAppLaunchType, but the four dependencies are the instances
        // the scope returns, not copies made here.
        return GetAppLaunchType(appVersionStorage, applicationFields, userSubscriptionDataStorage, userInfoSession)
    }
}
