/*
 * Marks an episode played or unplayed in storage on a background coroutine and, unless told
 * otherwise, then asks the playlist queue to rebuild its automatic queue for that change.
 */
package com.ixmevo.shared.feature.common

import com.ixmevo.shared.analytics.crashlytics.logThrowable
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.queue.AutomaticQueueFetcher
import com.ixmevo.shared.feature.queue.PlaylistQueue
import com.ixmevo.shared.utils.DispatchersProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarkAsPlayedManager(
    private val episodesStorage: EpisodesStorage,
    private val playlistQueue: PlaylistQueue,
    coroutineContext: CoroutineContext,
    dispatchersProvider: DispatchersProvider,
) {
    private val tag = "MarkAsPlayedManager"

    /**
     * Adding the io dispatcher last overrides any dispatcher already in the given context.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(coroutineContext + dispatchersProvider.io)
    /**
     * Returns as soon as the coroutine is launched; the try covers only the launch call, not the
     * storage or queue work that runs later.
     */
    suspend fun asPlayed(episode: EpisodeUIModel, fetchQueue: Boolean = true) = try {
        coroutineScope.launch {
            episodesStorage.markEpisodeAsPlayed(episode)
            if (fetchQueue) playlistQueue.fetchAutomaticQueue(AutomaticQueueFetcher.Mode.MaskAsPlayed.AsPlayed(episode.durationMillis))
        }
    } catch (e: Exception) { e.logThrowable(tag) }

    suspend fun asUnplayed(episode: EpisodeUIModel, fetchQueue: Boolean = true) = try {
        coroutineScope.launch {
            episodesStorage.markEpisodeAsUnPlayed(episode)
            if (fetchQueue) playlistQueue.fetchAutomaticQueue(AutomaticQueueFetcher.Mode.MaskAsPlayed.AsUnplayed)
        }
    } catch (e: Exception) { e.logThrowable(tag) }
}
