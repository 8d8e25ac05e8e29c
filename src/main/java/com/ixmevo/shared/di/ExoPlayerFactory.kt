/*
 * Assembles an ExoPlayer whose media sources switch between an online and an offline
 * DataSource.Factory, with seek steps read from integer resources and a custom buffering policy.
 * The builder is configured first, then audio attributes, noisy-audio handling and wake mode are
 * applied to the built player.
 */
package com.ixmevo.shared.di

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.ixmevo.shared.R
import com.ixmevo.shared.player.CustomMediaSourceFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ExoPlayerFactory : Function2<@ParameterName(name = "scope") Scope, @ParameterName(name = "it") ParametersHolder, ExoPlayer> {
    override fun invoke(scope: Scope, it: ParametersHolder): ExoPlayer {
        // Both source factories are resolved by qualifier name, so a missing binding for either
        // name fails player creation.
        val onlineSource = scope.get<DataSource.Factory>(named("online-source"), null)

        val offlineSource = scope.get<DataSource.Factory>(named("offline-source"), null)

       return ExoPlayer.Builder(scope.androidContext()).apply {
           setSeekBackIncrementMs(
               scope.androidContext().resources.getInteger(R.integer.rewind_increment)
                   .toLong()
           )
           setSeekForwardIncrementMs(
               scope.androidContext().resources.getInteger(R.integer.fast_forward_increment)
                   .toLong()
           )
           // Buffers at least 50 s and at most 500 s of media. Playback starts once 2.5 s is
           // buffered, or 5 s after a rebuffer.
           setLoadControl(
               DefaultLoadControl.Builder()
                   .setBufferDurationsMs(
                       50000, // min buffer
                       500000, // max buffer
                       2500, // buffer for playback
                       5000 // buffer for playback after rebuffer
                   )
                   .build()
           )
           // CustomMediaSourceFactory gets one DefaultMediaSourceFactory per data source, plus a
           // third dependency inferred from its parameter type.
           setMediaSourceFactory(
               CustomMediaSourceFactory(
                   DefaultMediaSourceFactory(onlineSource),
                   DefaultMediaSourceFactory(offlineSource),
                   scope.get()
               )
           )
       }.build().apply {
           // Passing true lets the player handle audio focus itself.
           setAudioAttributes(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build(), true)
           setHandleAudioBecomingNoisy(true)
           setWakeMode(C.WAKE_MODE_NETWORK)
       }
    }
}
