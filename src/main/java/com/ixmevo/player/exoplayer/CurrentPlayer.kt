/*
 * Tracks which player is active and hands playback between the local player and a cast player when
 * a cast session starts or ends. Observers read the active player, paired with the one it
 * replaced, through player, and isReady checks only the active one.
 */
package com.ixmevo.player.exoplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.ixmevo.player.queue.AudioSource

import java.util.concurrent.TimeUnit

import kotlin.Pair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CurrentPlayer(
    private val appPlayer: ExoPlayer,
    private val audioSource: AudioSource,
    private val mediaSessionConnection: MediaSessionConnection
) {
    /**
     * The first element is the active player and the second the one it replaced, which is null
     * until the first cast session change.
     */
    private val _player = MutableLiveData<Pair<Player, Player?>>(appPlayer to null)

    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    val player: LiveData<Pair<Player, Player?>>
        get() = _player

    fun isReady(): Boolean {
        return _player.value?.first?.playbackState == Player.STATE_READY
    }

    fun sessionAvailable(castPlayer: CastPlayer) {
        // Captured before pausing, so the delayed check below knows whether the local player was
        // playing.
        val playing = appPlayer.isPlaying
        appPlayer.pause()
        _player.value = castPlayer to appPlayer
        mediaSessionConnection.transportControls.play()
        // Give the cast session a moment to start before restoring the paused state
        coroutineScope.launch {
            delay(TimeUnit.SECONDS.toMillis(1))
            if (!playing) {
                mediaSessionConnection.transportControls.pause()
            }
        }
    }

    /**
     * The roles swap back, and the media session reloads the current episode by its id, then
     * pauses it rather than resuming playback.
     */
    fun sessionUnavailable(castPlayer: CastPlayer) {
        _player.value = appPlayer to castPlayer
        val currentEpisode = audioSource.currentPlayingEpisode
        mediaSessionConnection.transportControls.playFromMediaId(
            currentEpisode.id.toString(),
            null
        )
        mediaSessionConnection.transportControls.pause()
    }
}
