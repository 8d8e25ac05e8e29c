/*
 * Defers obtaining PlayerMediaAnalyticsTrackerFacade until invoke, resolving it from the Koin
 * scope associated with the stored component and forwarding the optional qualifier and parameter
 * factory.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.player.exoplayer.analytics.PlayerMediaAnalyticsTrackerFacade
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [PlayerMediaAnalyticsTrackerFacade] from the Koin scope of [callbacks]. */
class PlayerMediaAnalyticsTrackerFacadeProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Each call repeats the lookup, and the Any result must be cast by the caller.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(PlayerMediaAnalyticsTrackerFacade::class, qualifier, parameters)
}
