/*
 * Exposes a zero-argument function that fetches CurrentPlayer from the Koin scope of the given
 * component each time it runs.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [CurrentPlayer] from the Koin scope of [callbacks]. */
class CurrentPlayerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Koin throws if no matching definition exists, so failures surface at invoke time.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(CurrentPlayer::class, qualifier, parameters)
}
