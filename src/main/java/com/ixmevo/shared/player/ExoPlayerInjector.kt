/*
 * Each call of this function object resolves an ExoPlayer from the Koin scope of the given
 * component, passing the optional qualifier and parameters to the lookup.
 */
package com.ixmevo.shared.player

import android.content.ComponentCallbacks
import androidx.media3.exoplayer.ExoPlayer
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExoPlayerInjector(
    private val context: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameter: (() -> ParametersHolder)? = null
) : () -> ExoPlayer {
    /**
     * Nothing is cached here, so instance reuse depends on the Koin declaration.
     */
    override fun invoke(): ExoPlayer = context.getKoinScope().get(qualifier, parameter)
}
