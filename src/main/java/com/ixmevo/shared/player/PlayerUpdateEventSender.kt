/*
 * Saves the current player's position for an episode through EpisodesStorage and gets back the
 * resulting session. sendUpdateAsync does this without waiting, and sendUpdateSuspending waits for
 * it. Both run sendPlayerUpdate on the main dispatcher and log any exception they catch. Inside,
 * the position and source are read on main, the storage write runs on io, and onSessionInactive is
 * posted back to main when the session reports it is inactive. Nothing is written when there is no
 * current player.
 */
package com.ixmevo.shared.player

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.models.PlayerSession
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.utils.DeviceId
import com.ixmevo.shared.utils.DispatchersProvider
import com.ixmevo.shared.utils.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class PlayerUpdateEventSender(
    private val episodesStorage: EpisodesStorage,
    private val deviceId: DeviceId,
    private val currentPlayerSource: CurrentPlayerSource,
    private val currentPlayer: CurrentPlayer,
    private val dispatchersProvider: DispatchersProvider,
    coroutineContext: CoroutineContext
) {

    private val tag = "PlayerUpdateEventSender"

    /**
     * Coroutines started by sendUpdateAsync belong to the Job of the injected context and are
     * cancelled with it.
     */
    private val coroutineScope = CoroutineScope(coroutineContext)

    fun sendUpdateAsync(
        episodeId: Long,
        updateBackend: Boolean,
        mode: AutomaticQueueFetcher.Mode? = null,
        onSessionInactive: () -> Unit = {}
    ) {
        // This catch only covers a failure of launch itself. Exceptions thrown inside the launched
        // coroutine go to the scope's exception handling, not here.
        try {
            coroutineScope.launch(dispatchersProvider.main) {
                sendPlayerUpdate(episodeId, updateBackend, mode, onSessionInactive)
            }
        } catch (ex: Exception) {
            ex.logThrowable()
        }
    }

    suspend fun sendUpdateSuspending(
        episodeId: Long,
        updateBackend: Boolean,
        mode: AutomaticQueueFetcher.Mode? = null,
        onSessionInactive: () -> Unit = {}
    ) {
        try {
            // withContext rethrows failures from the block, so storage errors reach the catch
            // below.
            withContext(dispatchersProvider.main) {
                sendPlayerUpdate(episodeId, updateBackend, mode, onSessionInactive)
            }
        } catch (ex: Exception) {
            ex.logThrowable()
        }
    }

    private suspend fun sendPlayerUpdate(episodeId: Long, updateBackend: Boolean, mode: AutomaticQueueFetcher.Mode? = null, onSessionInactive: () -> Unit) {
        // The player is the first element of the pair. A missing player ends the call without a
        // write or a callback.
        val player = currentPlayer.player.value?.first ?: return
        // With AsPlayed, the forced duration is stored no matter where playback is. For example,
        // at position 30000 with duration 1800000, the value written is 1800000. AsUnplayed, any
        // other mode and null all store currentPosition.
        val playbackPosition = when (mode) {
            is AutomaticQueueFetcher.Mode.MaskAsPlayed.AsUnplayed -> player.currentPosition
            is AutomaticQueueFetcher.Mode.MaskAsPlayed.AsPlayed -> mode.duration // forced duration
            else -> player.currentPosition
        }
        val source = currentPlayerSource.getPlayerSource().toString()
        // The player is read before this switch because Media3 players must be accessed from their
        // application thread.
        withContext(dispatchersProvider.io) {
            val activeSession: PlayerSession = episodesStorage.updateCurrentTime(
                episodeId = episodeId,
                currentTime = playbackPosition,
                playMode = source,
                deviceId = deviceId(),
                updateBackend = updateBackend
            )
            if (updateBackend) {
                log("Player update sent, mediaId: $episodeId")
            }
            if (!activeSession.sessionActive) {
                // The callback runs on the main dispatcher even though the storage call ran on io.
                withContext(dispatchersProvider.main) {
                    onSessionInactive()
                }
            }
        }
    }

    private fun log(message: String) = logDebug(tag) { message }
}
