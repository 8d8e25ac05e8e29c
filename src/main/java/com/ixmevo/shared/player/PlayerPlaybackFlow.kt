/*
 * Polls the ExoPlayer every 500 ms on the main dispatcher and publishes a PlaybackUpdate to a
 * shared flow while it is playing, or when its position moved since the previous poll. The most
 * recent emitted update is kept, so emitPlayed can re-emit it with the position set to the
 * duration when the media id matches.
 */
package com.ixmevo.shared.player

import androidx.media3.exoplayer.ExoPlayer
import com.ixmevo.shared.utils.DispatchersProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class PlayerPlaybackFlow(
    private val exoPlayer: ExoPlayer,
    dispatchersProvider: DispatchersProvider
) {

    private val coroutineScope = CoroutineScope(dispatchersProvider.main + SupervisorJob())
    /**
     * A replay of one hands each new collector the latest update.
     */
    private val _playbackSharedFlow = MutableSharedFlow<PlaybackUpdate>(1)
    val playbackFlow: SharedFlow<PlaybackUpdate> = _playbackSharedFlow
    /**
     * -1 means no poll has happened yet, so the first poll never reports a change.
     */
    private var lastPlaybackPosition: Long = -1L

    // Last update emitted to the shared flow
    @Volatile
    private var lastValue: PlaybackUpdate? = null

    init {
        coroutineScope.launch {
            while (true) {
                val currentPosition = exoPlayer.currentPosition
                val changed = hasPlaybackPositionChanged(currentPosition)
                // While paused, an update goes out only on a position change, such as a seek from
                // 1000 to 5000.
                if (exoPlayer.isPlaying || changed) {
                    val currentMediaItemId = exoPlayer.currentMediaItem?.mediaId

                    val playbackUpdate = PlaybackUpdate(
                        isPlaying = exoPlayer.isPlaying,
                        playbackPosition = currentPosition,
                        duration = exoPlayer.duration,
                        positionChanged = changed,
                        mediaId = currentMediaItemId,
                        playbackState = exoPlayer.playbackState
                    )

                    emitToSharedFlow(playbackUpdate)
                }
                // Recorded on every poll, so a seek while paused counts as a change.
                lastPlaybackPosition = currentPosition
                delay(500)
            }
        }
    }

    fun emitPlayed(mediaId: String?) {
        // The snapshot is taken before launching, and with no earlier emission there is nothing to
        // re-emit.
        val lastValue = this.lastValue ?: return

        coroutineScope.launch {
            // For example, a last update at 12000 of 180000 for the same id is re-emitted at
            // 180000, with the other fields kept.
            if (lastValue.mediaId== mediaId) {
                val playbackUpdate = lastValue.copy(
                    playbackPosition = lastValue.duration
                )

                emitToSharedFlow(playbackUpdate)
            }
        }
    }

    private suspend fun emitToSharedFlow(playbackUpdate: PlaybackUpdate) {
        _playbackSharedFlow.emit(playbackUpdate)
        // Stored only after emit returns.
        lastValue = playbackUpdate
    }

    private fun hasPlaybackPositionChanged(currentPosition: Long): Boolean {
        // The first poll, with -1 stored, and an unchanged position both count as no change.
        if (currentPosition == lastPlaybackPosition || lastPlaybackPosition == -1L) {
            return false
        }
        return true
    }
}
