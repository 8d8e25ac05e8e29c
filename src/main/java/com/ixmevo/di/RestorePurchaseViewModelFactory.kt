/*
 * Builds a RestorePurchaseViewModel from seven dependencies looked up in the given Koin scope;
 * unlike PurchaseViewModelFactory it takes no Context or CoroutineContext but adds UserRepository
 * and VerifySubscriptionState.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.CacheManager
import com.ixmevo.shared.data.repositories.PackageRepository
import com.ixmevo.shared.data.repositories.PodcastRepository
import com.ixmevo.shared.feature.subscription.VerifySubscriptionState
import com.ixmevo.shared.feature.user.UserInfoSession
import com.ixmevo.shared.feature.user.UserRepository
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.ui.purchase.RestorePurchaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RestorePurchaseViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each get resolves by type at call time, so this works only once every listed type is
        // registered; any values in the ParametersHolder are ignored.
        return RestorePurchaseViewModel(
            scope.get<PodcastRepository>(),
            scope.get<PackageRepository>(),
            scope.get<UserRepository>(),
            scope.get<CacheManager>(),
            scope.get<DispatchersProvider>(),
            scope.get<VerifySubscriptionState>(),
            scope.get<UserInfoSession>()
        )
    }
}
