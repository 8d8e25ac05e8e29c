/*
 * Builds a SearchRepository from a search result converter, the IxmevoService API,
 * FirebaseCrashlytics and the performance tracker, each taken from the Koin scope.
 */
package com.ixmevo.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.repositories.SearchRepository
import com.ixmevo.performance.FirebasePerformanceTracker
import com.ixmevo.ui.newSearch.converter.SearchResultConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin single definition factory for SearchRepository.
 */
class SearchRepositoryFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // This IxmevoService is com.ixmevo.data.IxmevoService, a different type from the
        // com.ixmevo.shared.data one used by SubscriptionRepositoryFactory, so each needs its own
        // definition.
        return SearchRepository(
            searchResultConverter = scope.get<SearchResultConverter>(),
            ixmevoService = scope.get<IxmevoService>(),
            crashlytics = scope.get<FirebaseCrashlytics>(),
            performanceTracker = scope.get<FirebasePerformanceTracker>()
        )
    }
}
