/*
 * Gives Koin a new EpisodesConverterImpl on each invocation; the converter takes no dependencies,
 * so the scope is not consulted.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.utils.EpisodesConverterImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EpisodesConverterDefinition : (Scope, ParametersHolder) -> EpisodesConverterImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): EpisodesConverterImpl =
        EpisodesConverterImpl()
}
