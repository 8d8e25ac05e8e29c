/*
 * Creates a ShowToolTipsHandler from the scope's local storage and application fields; nothing
 * from the parameters holder is used.
 */
package com.ixmevo.di

import com.ixmevo.ui.tooltips.ShowToolTipsHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ShowToolTipsHandlerFactory : Function2<Scope, ParametersHolder, ShowToolTipsHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShowToolTipsHandler = ShowToolTipsHandler(
        localStorage = scope.get(),
        applicationFields = scope.get()
    )
}
