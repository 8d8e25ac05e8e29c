/*
 * Wraps a Koin lookup of Analytics in a no-argument function that resolves it on demand from an
 * Android component's scope.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.events.Analytics
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [Analytics] from the Koin scope of [callbacks]. */
class AnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Looks up again on every call, and the Any return type means callers must cast.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(Analytics::class, qualifier, parameters)
}
