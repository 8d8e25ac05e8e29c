/*
 * Supplies EpisodesRepository on demand through a zero-argument function backed by the Koin scope
 * of an Android component, with the optional qualifier and parameters forwarded unchanged.
 */
package com.ixmevo.player.exoplayer

import android.content.ComponentCallbacks
import com.ixmevo.data.repositories.EpisodesRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Resolves [EpisodesRepository] from the Koin scope of [callbacks]. */
class EpisodesRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Whether repeated calls return one shared repository depends on its Koin definition.
     */
    override fun invoke(): Any =
        callbacks.getKoinScope().get(EpisodesRepository::class, qualifier, parameters)
}
