/*
 * Switches the active player between the local ExoPlayer and a CastPlayer as cast sessions start
 * and end. Playback is steered through media session transport controls. player holds the active
 * player first and the one just left second, and an Android Auto flag is also exposed.
 */
package com.ixmevo.shared.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.feature.common.EpisodeUIModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CurrentPlayer(
    private val appPlayer: ExoPlayer,
    internal val mediaSessionConnection: MediaSessionConnection
) {

    private val _player = MutableLiveData(Pair<Player, Player?>(appPlayer, null))
    val player: LiveData<Pair<Player, Player?>> = _player

    private val _isAndroidAuto = MutableStateFlow(false)
    val isAndroidAuto: StateFlow<Boolean> = _isAndroidAuto.asStateFlow()

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    fun isReady() = _player.value?.first?.playbackState == Player.STATE_READY

    fun sessionAvailable(castPlayer: CastPlayer) {
        // The state is captured before the pause so the cast player can end up in the same play
        // state.
        val playing = appPlayer.isPlaying
        appPlayer.pause()
        _player.value = Pair(castPlayer, appPlayer)
        mediaSessionConnection.transportControls.play()
        coroutineScope.launch {
            // The cast playback started above is paused again after one second if the local player
            // had been paused, so switching while paused ends paused.
            delay(TimeUnit.SECONDS.toMillis(1))
            if (!playing) {
                mediaSessionConnection.transportControls.pause()
            }
        }
    }

    fun sessionUnavailable(castPlayer: CastPlayer, currentEpisode: EpisodeUIModel) {
        _player.value = Pair(appPlayer, castPlayer)
        mediaSessionConnection.transportControls.playFromMediaId(
            currentEpisode.id.toString(),
            null
        )
        // Loads the current episode on the local player but leaves it paused.
        mediaSessionConnection.transportControls.pause()
    }

    fun setIsAndroidAuto(isAndroidAuto: Boolean) {
        _isAndroidAuto.value = isAndroidAuto
    }
}
