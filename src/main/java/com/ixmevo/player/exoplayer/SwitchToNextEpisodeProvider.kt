/*
 * Wraps resolution of SwitchToNextEpisode in a zero-argument function, so the Koin scope of the
 * stored component is consulted at call time rather than at construction.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.ui.player.SwitchToNextEpisode
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [SwitchToNextEpisode] from the Koin scope of [callbacks]. */
class SwitchToNextEpisodeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * The result is typed Any, so callers cast it to SwitchToNextEpisode.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(SwitchToNextEpisode::class, qualifier, parameters)
}
