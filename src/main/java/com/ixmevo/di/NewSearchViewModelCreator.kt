/*
 * Builds a NewSearchViewModel from six dependencies that are resolved from the Koin scope into
 * locals and then passed positionally. Lookups key on the imported types, so the repositories,
 * navigator, facade and refresh event are the ones declared in the com.ixmevo packages named in
 * the imports.
 */
package com.ixmevo.di

import androidx.lifecycle.ViewModel
import com.ixmevo.data.repositories.CategoriesRepository
import com.ixmevo.data.repositories.SearchRepository
import com.ixmevo.events.feature.SearchAnalyticsLoggerFacade
import com.ixmevo.navigation.Navigator
import com.ixmevo.subscription.GlobalContentRefreshEvent
import com.ixmevo.ui.newSearch.NewSearchViewModel
import com.ixmevo.utils.DispatchersProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NewSearchViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val categoriesRepository = scope.get<CategoriesRepository>()
        val searchRepository = scope.get<SearchRepository>()
        val navigator = scope.get<Navigator>()
        val searchAnalyticsLoggerFacade = scope.get<SearchAnalyticsLoggerFacade>()
        val dispatchersProvider = scope.get<DispatchersProvider>()
        val globalContentRefreshEvent = scope.get<GlobalContentRefreshEvent>()
        // These positional arguments must match the constructor's parameter order exactly.
        // Reordering the locals above only changes the order of the lookups.
        return NewSearchViewModel(
            categoriesRepository,
            searchRepository,
            navigator,
            searchAnalyticsLoggerFacade,
            dispatchersProvider,
            globalContentRefreshEvent
        )
    }
}
