/*
 * Creates an IsoDateTimeFormatter for Koin and hands it one dependency, whose type Koin infers
 * from the formatter's constructor.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.utils.IsoDateTimeFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IsoDateTimeFormatterDefinition : (Scope, ParametersHolder) -> IsoDateTimeFormatter {
    override fun invoke(scope: Scope, params: ParametersHolder): IsoDateTimeFormatter =
        IsoDateTimeFormatter(scope.get())
}
