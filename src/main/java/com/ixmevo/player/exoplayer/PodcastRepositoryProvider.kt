/*
 * Provides PodcastRepository through a no-argument function that queries the Koin scope of an
 * Android component only when called.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.data.repositories.PodcastRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [PodcastRepository] from the Koin scope of [callbacks]. */
class PodcastRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * A null qualifier means the default definition, and null parameters mean the definition
     * receives none; Koin throws if nothing matches.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(PodcastRepository::class, qualifier, parameters)
}
