/*
 * Rebinds the activity's player UI each time the active player changes, given the new player and
 * the one it replaces, which may be null. The state listener moves to the new player, and the
 * current playback rate is carried over. A switch to a cast player or back to an ExoPlayer is then
 * reported to analytics and the view model, and the progress bars, controls and expanded view are
 * pointed at the new player. The scrub listener is the only state kept between calls, so each
 * switch replaces it rather than stacking another.
 */
package com.ixmevo.ui.main

import androidx.lifecycle.lifecycleScope
import androidx.media3.cast.CastPlayer
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.TimeBar
import kotlinx.coroutines.launch

internal class PlayerSwitchHandler(
    private val playerListener: PlayerStateListener,
    private val activity: MainActivity
) : (Pair<Player, Player?>) -> Unit {

    private var scrubListener: TimeBar.OnScrubListener? = null

    override fun invoke(players: Pair<Player, Player?>) {
        val (newPlayer, previousPlayer) = players
        newPlayer.addListener(playerListener)
        previousPlayer?.removeListener(playerListener)

        val playbackParameters = PlaybackParameters(
            activity.playbackRateSleepConfigurator.currentPlaybackRate
        )
        newPlayer.playbackParameters = playbackParameters

        if (newPlayer is CastPlayer) {
            activity.analytics.chromecast()
            activity.playerStatesViewModel.castStarted(newPlayer)
            activity.lifecycleScope.launch(block = CastSessionStarted(activity))
        } else if (newPlayer is ExoPlayer && previousPlayer != null) {
            activity.playerStatesViewModel.castStopped(previousPlayer)
        }

        activity.binding.apply {
            collapsedPlayerProgress.player = newPlayer
            collapsedPlayerControls.player = newPlayer
            collapsedPlayerControls.playerViewModel = activity.playerViewModel

            scrubListener?.let { activity.exoPlayerProgress.removeListener(it) }
            activity.exoPlayerProgress.addListener(object : TimeBar.OnScrubListener {
                override fun onScrubStart(timeBar: TimeBar, position: Long) {}

                override fun onScrubMove(timeBar: TimeBar, position: Long) {}

                override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                    activity.analytics.progressScrubbed()
                }
            }.also { scrubListener = it })

            mainActivityExpandedPlayer.apply {
                this.player = newPlayer
                playerViewModel = activity.playerViewModel
                // A timeout of 0 stops the expanded controls from hiding on their own.
                showTimeoutMs = 0
            }
        }
    }
}
