/*
 * Reports every playback error from the ExoPlayer, and from a cast player while casting, to
 * analytics together with the current network state, and passes SwitchToNextEpisode's playerStates
 * through unchanged. The view model registers itself as a listener on the ExoPlayer when it is
 * constructed. castStarted and castStopped attach and detach it on a cast player. onCleared
 * removes it from both players.
 */
package com.ixmevo.shared.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.utils.ConnectivityChangesListener

class PlayerStatesViewModel(
    private val analytics: Analytics,
    private val connectivityChangesListener: ConnectivityChangesListener,
    switchToNextEpisode: SwitchToNextEpisode,
    private val exoPlayer: ExoPlayer,
) : ViewModel(), Player.Listener {

    val playerStates: LiveData<Pair<Int, Boolean>> = switchToNextEpisode.playerStates

    /**
     * Holds the cast player so that onCleared can detach from it if castStopped was never called.
     */
    private var activeCastPlayer: Player? = null

    init {
        exoPlayer.addListener(this)
    }

    override fun onPlayerError(error: PlaybackException) {
        val currentNetwork = connectivityChangesListener.currentNetworkState()
        // Sends both halves of the network-state pair to the analytics call in order: first, then
        // second.
        analytics.playerErrorEvent(error, currentNetwork.first, currentNetwork.second)
    }

    fun castStarted(castPlayer: Player) {
        castPlayer.addListener(this)
        activeCastPlayer = castPlayer
    }

    /**
     * Must receive the same player given to castStarted, or this listener stays attached to it
     * until the ViewModel is cleared.
     */
    fun castStopped(castPlayer: Player) {
        castPlayer.removeListener(this)
        // The identity check keeps the tracked player when a different player is stopped, so
        // onCleared can still detach from it.
        if (activeCastPlayer === castPlayer) activeCastPlayer = null
    }

    override fun onCleared() {
        super.onCleared()
        exoPlayer.removeListener(this)
        activeCastPlayer?.removeListener(this)
        activeCastPlayer = null
    }
}
