/*
 * Builds a deferred lookup of FirebaseCrashlyticsLogger: nothing is resolved at construction, and
 * each invoke asks the component's Koin scope for it.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [FirebaseCrashlyticsLogger] from the Koin scope of [callbacks]. */
class FirebaseCrashlyticsLoggerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * The result is typed Any, so the caller casts it, and a missing definition makes Koin throw
     * here.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(FirebaseCrashlyticsLogger::class, qualifier, parameters)
}
