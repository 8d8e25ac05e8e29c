/*
 * Reports every playback error from the ExoPlayer, and from a cast player while one is registered,
 * to analytics along with the Wi-Fi and mobile-data state at that moment. Player states are not
 * tracked here but passed straight through from SwitchToNextEpisode. The ExoPlayer listener is
 * attached at construction, castStarted and castStopped manage the cast listener, and onCleared
 * detaches whatever is still attached.
 */
package com.ixmevo.ui.player

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.ixmevo.events.Analytics
import com.ixmevo.utils.ConnectivityChangesListener

class PlayerStatesViewModel(
    private val context: Context,
    private val analytics: Analytics,
    private val connectivityChangesListener: ConnectivityChangesListener,
    switchToNextEpisode: SwitchToNextEpisode,
    private val exoPlayer: ExoPlayer
) : ViewModel(), Player.Listener {

    val playerStates = switchToNextEpisode.playerStates

    private val _errors: MutableLiveData<String> = MutableLiveData()
    val errors: LiveData<String> = _errors

    private var activeCastPlayer: Player? = null

    init {
        // Attached in init, so errors are reported from construction until onCleared removes the
        // listener.
        exoPlayer.addListener(this)
    }

    override fun onPlayerError(error: PlaybackException) {
        // Network state is read when the error arrives, not when playback started.
        val (wiFiEnabled, mobileDataEnabled) = connectivityChangesListener.currentNetworkState()
        analytics.playerErrorEvent(error, wiFiEnabled, mobileDataEnabled)
    }

    fun castStarted(castPlayer: Player) {
        castPlayer.addListener(this)
        activeCastPlayer = castPlayer
    }

    fun castStopped(castPlayer: Player) {
        castPlayer.removeListener(this)
        // Identity check: stopping some other cast player only detaches its listener and keeps the
        // tracked one, so onCleared can still remove it.
        if (activeCastPlayer === castPlayer) activeCastPlayer = null
    }

    override fun onCleared() {
        super.onCleared()
        exoPlayer.removeListener(this)
        activeCastPlayer?.removeListener(this)
        activeCastPlayer = null
    }
}
