/*
 * Produces a fresh LengthTimeFormatter on each invocation and needs nothing from the Koin scope.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.utils.LengthTimeFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LengthTimeFormatterDefinition : (Scope, ParametersHolder) -> LengthTimeFormatter {
    override fun invoke(scope: Scope, params: ParametersHolder): LengthTimeFormatter = LengthTimeFormatter()
}
