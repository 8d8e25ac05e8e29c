/*
 * Builds a PurchaseViewModel by resolving all nine constructor dependencies from the Koin scope it
 * is invoked with, so each one needs a definition reachable from that scope.
 */
package com.ixmevo.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PackageRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.purchase.PurchasesClient
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.purchase.PurchaseViewModel
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PurchaseViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are positional and must follow the constructor's order; the runtime parameters
        // are never read, and a missing definition makes get throw rather than return null.
        return PurchaseViewModel(
            scope.get<Context>(),
            scope.get<PodcastRepository>(),
            scope.get<PackageRepository>(),
            scope.get<PurchasesClient>(),
            scope.get<CacheManager>(),
            scope.get<Analytics>(),
            scope.get<CoroutineContext>(),
            scope.get<DispatchersProvider>(),
            scope.get<UserInfoSession>()
        )
    }
}
