/*
 * Defers resolving the CastContext until invoked, turning a Koin scope lookup bound to an Android
 * component into a plain zero-argument function.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.google.android.gms.cast.framework.CastContext
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [CastContext] from the Koin scope of [callbacks]. */
class CastContextProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * A null qualifier selects the unnamed definition, and null parameters pass none to it.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(CastContext::class, qualifier, parameters)
}
