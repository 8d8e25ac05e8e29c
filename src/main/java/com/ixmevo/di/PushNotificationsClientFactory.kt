/*
 * Provides a PushNotificationsClient built from Context, LocalStorage, a DispatchersProvider and
 * the service, each looked up in the Koin scope when invoked.
 */
package com.ixmevo.di

import android.content.Context
import com.ixmevo.PushNotificationsClient
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.data.IxmevoService
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PushNotificationsClientFactory :
    Function2<Scope, ParametersHolder, PushNotificationsClient> {
    /**
     * Needs Context, storage, dispatchers and IxmevoService. A scope without a Context binding
     * makes this throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushNotificationsClient {
        // The service here is com.ixmevo.data.IxmevoService, not the shared-package IxmevoService
        // that PackageRepositoryFactory and EmailLoginFlowFactory request, so it is resolved under
        // a separate binding.
        return PushNotificationsClient(
            context = scope.get<Context>(),
            localStorage = scope.get<LocalStorage>(),
            dispatchersProvider = scope.get<DispatchersProvider>(),
            ixmevoService = scope.get<IxmevoService>()
        )
    }
}
