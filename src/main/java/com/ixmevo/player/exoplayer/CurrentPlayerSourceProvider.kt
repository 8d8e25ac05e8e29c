/*
 * Resolves CurrentPlayerSource lazily: the Koin lookup against the component's scope happens only
 * when this function object is invoked.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [CurrentPlayerSource] from the Koin scope of [callbacks]. */
class CurrentPlayerSourceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Lambda arity 0 matches Function0, so this fits any no-argument factory parameter.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(CurrentPlayerSource::class, qualifier, parameters)
}
