/*
 * Creates a WhatsNewScreenHandler from five collaborators resolved by type from the scope:
 * application fields, app version storage, the launch type getter, navigator and repository.
 */
package com.ixmevo.di

import com.ixmevo.ui.whatsNew.WhatsNewScreenHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class WhatsNewScreenHandlerFactory : Function2<Scope, ParametersHolder, WhatsNewScreenHandler> {
    /**
     * The parameters holder is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WhatsNewScreenHandler {
        return WhatsNewScreenHandler(
            applicationFields = scope.get(),
            appVersionStorage = scope.get(),
            getAppLaunchType = scope.get(),
            navigator = scope.get(),
            repository = scope.get()
        )
    }
}
