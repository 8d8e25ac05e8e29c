/*
 * Builds a HomeFeedModelMapper from two Koin-resolved dependencies.
 */
package com.ixmevo.di

import com.ixmevo.shared.feature.home.HomeFeedModelMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeFeedModelMapperFactory: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each get() takes its type from the constructor parameter it fills.
        return HomeFeedModelMapper(scope.get(), scope.get())
    }
}
