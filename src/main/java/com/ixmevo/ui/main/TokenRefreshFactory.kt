/*
 * Supplies a TokenRefresh on each call by asking the Koin scope of the given component for one.
 * The optional qualifier and parameters are forwarded as they are, so which instance comes back
 * depends on the Koin definition.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.feature.authentication.TokenRefresh
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class TokenRefreshFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> TokenRefresh {

    override fun invoke(): TokenRefresh =
        callbacks
            .getKoinScope()
            .get(TokenRefresh::class, qualifier, function)
}
