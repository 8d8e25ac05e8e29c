/*
 * Assembles a PushNotificationsClient from the Android context, local storage, dispatchers
 * provider, Ixmevo service and user settings storage. Each is fetched from the scope by type with
 * no qualifier and passed in the order the constructor expects.
 */
package com.ixmevo.shared.di

import android.content.Context
import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.local.LocalStorage
import com.ixmevo.shared.feature.notifications.PushNotificationsClient
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PushNotificationsClientSingle : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Any {
        // Context is fetched by type, so the scope must have a Context binding; otherwise Koin
        // throws before any later lookup runs.
        val context: Context = scope.get(Context::class, null, null)
        val localStorage: LocalStorage = scope.get(LocalStorage::class, null, null)
        val dispatchersProvider: DispatchersProvider = scope.get(DispatchersProvider::class, null, null)
        // Looked up by the IxmevoService interface, so it resolves to whatever is bound to that
        // type.
        val ixmevoService: IxmevoService = scope.get(IxmevoService::class, null, null)
        val userSettingsDataStorage: UserSettingsDataStorage = scope.get(UserSettingsDataStorage::class, null, null)
        return PushNotificationsClient(context, localStorage, dispatchersProvider, ixmevoService, userSettingsDataStorage)
    }
}
