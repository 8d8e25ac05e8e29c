/*
 * Koin factory for ManageSubscriptionViewModel, combining the subscription repository with the
 * global content refresh event, both resolved from the scope by type; the parameters holder goes
 * unused.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.shared.data.repositories.SubscriptionRepository
import com.ixmevo.shared.feature.common.GlobalContentRefreshEvent
import com.ixmevo.ui.subscription.ManageSubscriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ManageSubscriptionViewModelDefinition : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        val repository: SubscriptionRepository = scope.get(qualifier = null, parameters = null)
        // The refresh event is an unqualified binding, so the view model receives whatever
        // instance that definition yields.
        val refreshEvent: GlobalContentRefreshEvent = scope.get(qualifier = null, parameters = null)
        return ManageSubscriptionViewModel(repository, refreshEvent)
    }
}
