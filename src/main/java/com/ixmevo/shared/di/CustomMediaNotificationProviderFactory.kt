/*
 * Koin factory producing a CustomMediaNotificationProvider bound to the Android Application from
 * the scope. androidApplication() throws if Koin was started without an Android context, so this
 * definition depends on that setup.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.player.CustomMediaNotificationProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CustomMediaNotificationProviderFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, CustomMediaNotificationProvider> {
    override fun invoke(scope: Scope, it: ParametersHolder): CustomMediaNotificationProvider {
       return CustomMediaNotificationProvider(
           scope.androidApplication()
       )
    }
}
