/*
 * Creates a ManageSubscriptionViewModel from a SubscriptionRepository and a
 * GlobalContentRefreshEvent resolved from the Koin scope.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManageSubscriptionViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The arguments are positional, so they must stay in the constructor's parameter order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        ManageSubscriptionViewModel(
            scope.get<SubscriptionRepository>(),
            scope.get<GlobalContentRefreshEvent>()
        )
}
