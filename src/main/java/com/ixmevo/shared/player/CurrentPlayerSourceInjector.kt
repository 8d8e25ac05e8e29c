/*
 * Each call of this function object resolves a CurrentPlayerSource from the Koin scope of the
 * given component, passing the optional qualifier and parameters to the lookup.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CurrentPlayerSourceInjector(
    private val context: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameter: (() -> ParametersHolder)? = null
) : () -> CurrentPlayerSource {
    /**
     * Nothing is cached here, so whether repeated calls return the same instance depends on how
     * the type is declared in Koin.
     */
    override fun invoke(): CurrentPlayerSource = context.getKoinScope().get(qualifier, parameter)
}
