/*
 * Callback applied to the PlaylistSource bean definition, so that PlaybackPreparerFactory's
 * AudioSource request resolves to it.
 */
package com.ixmevo.shared.di

import com.ixmevo.shared.feature.queue.PlaylistSource
import com.ixmevo.shared.player.AudioSource
import org.koin.core.definition.BeanDefinition

internal object PlaylistSourceSecondaryTypes : Function1<@ParameterName(name = "it") BeanDefinition<PlaylistSource>, Unit> {
    // Makes the PlaylistSource definition resolvable as an AudioSource too.
    override fun invoke(it: BeanDefinition<PlaylistSource>) {
        // Appending keeps secondary types already declared instead of replacing them.
        it.secondaryTypes = it.secondaryTypes + AudioSource::class
    }
}
