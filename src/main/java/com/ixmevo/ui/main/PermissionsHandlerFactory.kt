/*
 * Produces a PermissionsHandler when invoked by looking it up in the Koin scope tied to the given
 * component callbacks. The qualifier and the parameter supplier, either of which may be null, are
 * handed straight to get.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.platform.PermissionsHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PermissionsHandlerFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> PermissionsHandler {

    override fun invoke(): PermissionsHandler =
        callbacks
            .getKoinScope()
            .get(PermissionsHandler::class, qualifier, function)
}
