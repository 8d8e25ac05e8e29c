/*
 * Resolves a Navigator from the Koin scope of the given component on each invoke. The optional
 * qualifier and parameter supplier are passed unchanged to Koin's get, so any failure to resolve
 * comes from that call.
 */
package com.ixmevo.ui.main

import android.content.ComponentCallbacks
import com.ixmevo.shared.navigation.Navigator
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class NavigatorFactory(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : () -> Navigator {

    override fun invoke(): Navigator =
        callbacks
            .getKoinScope()
            .get(Navigator::class, qualifier, function)
}
