/*
 * Turns the Koin lookup of PlayFromVoiceSearch in an Android component's scope into a
 * zero-argument function called when the instance is needed.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [PlayFromVoiceSearch] from the Koin scope of [callbacks]. */
class PlayFromVoiceSearchProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Qualifier and parameters are passed through unchanged to Koin.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(PlayFromVoiceSearch::class, qualifier, parameters)
}
