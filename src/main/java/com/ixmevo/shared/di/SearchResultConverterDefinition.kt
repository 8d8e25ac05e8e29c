/*
 * Creates a SearchResultConverter for Koin, injecting a date-time formatter and a length formatter
 * resolved from the scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.data.models.SearchResultConverter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchResultConverterDefinition : (Scope, ParametersHolder) -> SearchResultConverter {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchResultConverter =
        SearchResultConverter(
            dateTimeFormatter = scope.get(),
            lengthTimeFormatter = scope.get(),
        )
}
