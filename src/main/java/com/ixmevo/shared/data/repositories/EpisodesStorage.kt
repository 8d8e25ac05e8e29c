/*
 * Keeps local episode data in step with the download manager and the backend: downloaded episodes,
 * the saved play queue, listening progress and played state. Room DAO work mostly runs on the IO
 * dispatcher. Download changes go through DownloadTracker.toggleDownload, usually paired with
 * adding or deleting the matching episode row. Progress is written to the playlist item, the
 * episode row and the progress cache, and reaches the backend only on request. Marking an episode
 * played with auto-clear on either removes its download at once or records a ListenedEpisodes row,
 * which removeListenedDownloadedEpisodes consumes later.
 */
package com.ixmevo.shared.data.repositories

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.shared.analytics.Analytics
import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.EpisodeEntity
import com.ixmevo.shared.data.models.ListenedEpisodes
import com.ixmevo.shared.data.models.PlayerSession
import com.ixmevo.shared.data.models.PlaylistItem
import com.ixmevo.shared.data.models.UpdateEpisodePlayingTime
import com.ixmevo.shared.data.room.RoomDatabase
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.DownloadTracker
import com.ixmevo.shared.feature.download.getDownloadStates
import com.ixmevo.shared.feature.user.UserSettingsDataStorage
import com.ixmevo.shared.platform.ForegroundListener
import com.ixmevo.shared.player.GetEpisodeStreamUrl
import com.ixmevo.shared.player.PlaylistItemMapper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class EpisodesStorage(
    private val ixmevoService: IxmevoService,
    private val ixmevoDatabase: RoomDatabase,
    private val playerProgressCache: Cache<Long, Long>,
    private val downloadManager: DownloadManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val foregroundListener: ForegroundListener,
    private val analytics: Analytics,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val downloadTracker: DownloadTracker,
    coroutineContext: CoroutineContext,
) {
    /**
     * Because ioDispatcher is added last, it replaces any dispatcher already in coroutineContext,
     * so persistQueue's writes run on IO.
     */
    private val coroutineScope = CoroutineScope(coroutineContext + ioDispatcher)
    /**
     * With rendezvous capacity, trySend in queueRemoved succeeds only while a collector is
     * suspended waiting; otherwise the event is dropped. receiveAsFlow hands each value to a
     * single collector.
     */
    private val _queueRemoved = Channel<Boolean>(Channel.RENDEZVOUS)
    val queueRemoved: Flow<Boolean> = _queueRemoved.receiveAsFlow()

    /**
     * No stored rows gives Resource.empty rather than a success holding an empty list; otherwise
     * rows pass through parseEntityEpisodes with the progress cache before being mapped.
     */
    suspend fun getOfflineEpisodes(): Resource<List<EpisodeUIModel>> = withContext(ioDispatcher) {
        val dbEpisodes = ixmevoDatabase.episodeDao().getAll()

        if (dbEpisodes.isEmpty()) {
            Resource.empty()
        } else {
            val episodes = parseEntityEpisodes(dbEpisodes, playerProgressCache)
                .map { EpisodeUIModel.fromEpisodeEntity(it) }

            Resource.success(episodes)
        }
    }

    /**
     * Unlike most readers here, this does not switch to ioDispatcher, so the DAO call runs in the
     * caller's context.
     */
    suspend fun hasOfflineEpisode(id: Long): Boolean {
        return ixmevoDatabase.episodeDao().getById(id) != null
    }

    /**
     * The result re-emits whenever the DAO's LiveData does, and LiveData.map runs the conversion
     * on the main thread.
     */
    fun getOfflineEpisodesLiveData(): LiveData<List<EpisodeUIModel>> = ixmevoDatabase.episodeDao()
        .getAllWithLiveData()
        .map { list ->
            list.map {
                EpisodeUIModel.fromEpisodeEntity(it)
            }
        }

    suspend fun getOfflineEpisodesDbModel(): List<EpisodeEntity> = withContext(ioDispatcher) {
        ixmevoDatabase.episodeDao().getAll()
    }

    /**
     * Download info is fetched even when dataEpisode is given, because its URL is what the tracker
     * receives. If no entity is given or fetched, no row is stored, but the tracker is still
     * called.
     */
    suspend fun download(episodeModel: EpisodeUIModel, dataEpisode: EpisodeEntity? = null){
        val files = ixmevoService.getEpisodeDownloadInfo(episodeModel.id)
        val type = GetEpisodeStreamUrl.getStreamType(files.streamType, files.downloadUrl)
        val episode = dataEpisode
            ?: ixmevoService.getEpisode(episodeModel.id)?.updateStreamType(type)?.let { EpisodeEntity.fromEpisode(it) }

        episode?.let {
            // Deleting before inserting replaces any existing row for the same episode.
            ixmevoDatabase.episodeDao().delete(it)
            ixmevoDatabase.episodeDao().insert(it)
        }

        downloadTracker.toggleDownload(
            episodeModel.downloadId,
            Uri.parse(files.downloadUrl),
            episodeModel.title,
        )
    }

    /**
     * The tracker is called only when a row exists, so a download without an episode row is left
     * alone here. toggleDownload runs on mainDispatcher, while the DAO work stays on IO.
     */
    suspend fun removeDownload(episodeModel: EpisodeUIModel) = withContext(ioDispatcher) {
        val episodeExists = ixmevoDatabase.episodeDao().getAll().any { it.id == episodeModel.id }
        if (episodeExists) {
            ixmevoDatabase.episodeDao().getById(episodeModel.id)?.let {
                ixmevoDatabase.episodeDao().delete(it)
            }

            withContext(mainDispatcher) {
                downloadTracker.toggleDownload(
                    episodeModel.downloadId,
                    Uri.parse(episodeModel.streamType.url),
                    episodeModel.title
                )
            }
        }
    }

    suspend fun isEpisodeDownloaded(episodeModel: EpisodeUIModel): Boolean {
        return withContext(ioDispatcher) {
            val episode = ixmevoDatabase.episodeDao().getById(episodeModel.id)
            episode != null
        }
    }

    /**
     * Returns the deleted entity, or null if there was none. It touches only the database, not the
     * download tracker.
     */
    suspend fun removeDownloadFromLocalStorage(id: Long): EpisodeEntity? {
        return withContext(ioDispatcher) {
            ixmevoDatabase.episodeDao().getById(id).also {
                if(it != null) {
                    ixmevoDatabase.episodeDao().delete(it)
                }
            }
        }
    }

    // Waits until every download has been removed, for at most 10 seconds
    suspend fun removeAllDownloadsFromExoPlayer() {
        // If not every removal is reported within 10 seconds, withTimeout throws
        // TimeoutCancellationException. The cancellation handler then unregisters the listener.
        withTimeout(TimeUnit.SECONDS.toMillis(10)) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val downloadsCount = downloadManager.getDownloadStates().size
                if (downloadsCount == 0) {
                    continuation.resume(true)
                    return@suspendCancellableCoroutine
                }
                val downloadsRemovedCount = AtomicInteger(0)
                val listener =
                    object : DownloadManager.Listener {
                        override fun onDownloadRemoved(
                            downloadManager: DownloadManager,
                            download: Download
                        ) {
                            // Each removal callback counts, whichever download it concerns.
                            downloadsRemovedCount.incrementAndGet()
                            if (downloadsRemovedCount.get() == downloadsCount) {
                                downloadManager.removeListener(this)
                                continuation.resume(true)
                            }
                        }
                    }
                // The listener is registered before removeAllEpisodes is called, so no removal
                // callback can arrive unobserved.
                continuation.invokeOnCancellation { downloadManager.removeListener(listener) }
                downloadManager.addListener(listener)
                downloadTracker.removeAllEpisodes()
            }
        }
    }

    /**
     * The current episode is stored at position 0 with its playback time. Manual and automatic
     * items are each numbered from 0 within their own queue type.
     */
    fun persistQueue(
        currentEpisode: EpisodeUIModel?,
        manualQueue: List<EpisodeUIModel>?,
        automaticQueue: List<EpisodeUIModel>?,
        currentTime: Long
    ) {
        val queue = mutableListOf<PlaylistItem>()
        currentEpisode?.let {
            queue.add(PlaylistItemMapper.fromEpisodeUIModel(it, position = 0, queueType = PlaylistItem.CurrentQueueType, currentTime))
        }
        manualQueue?.forEachIndexed { index, it ->
            queue.add(PlaylistItemMapper.fromEpisodeUIModel(it, position = index, queueType = PlaylistItem.ManualQueueType))
        }
        automaticQueue?.forEachIndexed { index, it ->
            queue.add(PlaylistItemMapper.fromEpisodeUIModel(it, position = index, queueType = PlaylistItem.AutomaticQueueType))
        }

        // An empty queue leaves the previously stored queue untouched instead of clearing it.
        if (queue.isNotEmpty()) {
            // Fire-and-forget: the caller does not wait. Within the coroutine, deleteAll finishes
            // before the new items are inserted.
            coroutineScope.launch {
                ixmevoDatabase.playlistItemDao().deleteAll()
                ixmevoDatabase.playlistItemDao().insert(queue)
            }
        }
    }


    /**
     * Not a suspend function, so the DAO reads run on the caller's thread. An empty EpisodeUIModel
     * stands for "no current episode". Both queue lists are always non-null here, despite their
     * nullable types.
     */
    fun restoreQueue(): Triple<EpisodeUIModel, List<EpisodeUIModel>?, List<EpisodeUIModel>?> {
        val currentEpisode = ixmevoDatabase.playlistItemDao().getPlaylistItems(PlaylistItem.CurrentQueueType).let {
            if (it.isNotEmpty()) PlaylistItemMapper.toEpisodeUIModel(it.first()) else EpisodeUIModel.empty()
        }
        // Items are re-sorted by their stored position, and queueType is set again on each
        // restored model.
        val manualQueue = ixmevoDatabase.playlistItemDao().getPlaylistItems(PlaylistItem.ManualQueueType).sortedBy { it.position }.map {
            PlaylistItemMapper.toEpisodeUIModel(it).apply {
                queueType = PlaylistItem.ManualQueueType
            }
        }
        val automaticQueue = ixmevoDatabase.playlistItemDao().getPlaylistItems(PlaylistItem.AutomaticQueueType).sortedBy { it.position }.map {
            PlaylistItemMapper.toEpisodeUIModel(it).apply {
                queueType = PlaylistItem.AutomaticQueueType
            }
        }

        return Triple(currentEpisode, manualQueue, automaticQueue)
    }

    /**
     * currentTime is in milliseconds. The episode row stores whole seconds, so 90500 ms becomes 90
     * s, because toSeconds truncates.
     */
    suspend fun updateCurrentTime(
        episodeId: Long,
        currentTime: Long,
        playMode: String = "Android",
        deviceId: String?,
        updateBackend: Boolean = false
    ): PlayerSession {
        ixmevoDatabase.playlistItemDao().updateCurrentTime(episodeId, currentTime)
        ixmevoDatabase.episodeDao().updateCurrentSpotSec(
            TimeUnit.MILLISECONDS.toSeconds(currentTime),
            episodeId
        )
        playerProgressCache.set(episodeId, 0L to currentTime)

        // Without updateBackend, only local state changes, and a successful PlayerSession is built
        // locally.
        if (!updateBackend) {
            return PlayerSession(true)
        }

        analytics.playerUpdateEvent(episodeId, playMode)
        val playTime = UpdateEpisodePlayingTime(
            episodeId,
            TimeUnit.MILLISECONDS.toSeconds(currentTime),
            playMode
        )
        // A null deviceId is sent as an empty string.
        return ixmevoService.updateEpisodePlayTime(playTime, deviceId.orEmpty())
    }

    suspend fun markEpisodeAsPlayed(episode: EpisodeUIModel) {
        withContext(ioDispatcher) {
            // An episode whose id matches the empty model's id is ignored entirely, including the
            // backend call.
            if (episode.id == EpisodeUIModel.empty().id) {
                return@withContext
            }
            // Progress is set to the full duration in both the cache and the playlist item.
            playerProgressCache.set(episode.id, 0L to episode.durationMillis)
            ixmevoDatabase.episodeDao().toggleCompleted(true, episode.id)
            ixmevoDatabase.playlistItemDao().updateCurrentTime(episode.id, episode.durationMillis)
            // shouldAutoClearDownloads returns a nullable value, and only an explicit true
            // triggers clearing.
            if (userSettingsDataStorage.shouldAutoClearDownloads() == true) {
                // In the foreground, the download is removed at once. In the background, a
                // ListenedEpisodes row is saved so that removeListenedDownloadedEpisodes can
                // remove it later.
                if (foregroundListener.inForeground.value) {
                    removeDownload(episode)
                } else {
                    ixmevoDatabase.listenedEpisodesDao().insert(
                        ListenedEpisodes().apply {
                            this.id = episode.id
                            this.title = episode.title
                            this.podcastId = episode.podcastId
                            this.podcastTitle = episode.podcastTitle
                            this.imageUrl = episode.imageUrl
                            this.description = episode.description
                            this.streamUrl = episode.streamType.url
                        }
                    )
                }

            }
            // The backend is notified whether or not auto-clear ran.
            ixmevoService.markAsPlayed(episode.id)
        }
    }
    suspend fun markEpisodeAsUnPlayed(episode: EpisodeUIModel) {
        withContext(ioDispatcher) {
            playerProgressCache.set(episode.id, 0L to 1L)
            ixmevoDatabase.episodeDao().toggleCompleted(false, episode.id)
            ixmevoDatabase.playlistItemDao().updateCurrentTime(episode.id, 0L)
            // Deleting the listened record stops a pending auto-clear from removing this episode's
            // download later.
            ixmevoDatabase.listenedEpisodesDao().remove(episodeId = episode.id)
            ixmevoService.markAsUnPlayed(episode.id)
        }
    }

    /**
     * Clears only the episode rows; the download manager side is handled by
     * removeAllDownloadsFromExoPlayer.
     */
    suspend fun removeAllDownloadsFromDB() {
        withContext(ioDispatcher) {
            ixmevoDatabase.episodeDao().deleteAll()
        }
    }

    suspend fun removeAllQueueItems() {
        withContext(ioDispatcher) {
            ixmevoDatabase.playlistItemDao().deleteAll()
        }
    }

    /**
     * The getter calls the DAO again on every access.
     */
    val listeningProgressEvents: LiveData<PlaylistItem> get() = ixmevoDatabase.playlistItemDao().getListeningProgressEvents()

    /**
     * Only episodes that still have a downloaded row and a listened record are removed. Their
     * download id is the episode id as text, and the URI comes from the listened record's
     * streamUrl.
     */
    suspend fun removeListenedDownloadedEpisodes() = withContext(ioDispatcher) {
         val listenedEpisodes = ixmevoDatabase.listenedEpisodesDao().getAll()
         val listenedById = listenedEpisodes.associateBy { it.id }

         val episodes = ixmevoDatabase.episodeDao().getAll()
        episodes.forEach {
            if (listenedById.containsKey(it.id)) {
                downloadTracker.toggleDownload(it.id.toString(), Uri.parse(listenedById[it.id]?.streamUrl), it.title)
                ixmevoDatabase.episodeDao().deleteById(it.id)
            }
        }

        // All listened records are cleared afterwards, including any with no matching download.
        ixmevoDatabase.listenedEpisodesDao().removeAll()
    }

    /**
     * Does not suspend. Without a waiting collector, the event is lost.
     */
    fun queueRemoved() {
        _queueRemoved.trySend(true)
    }
}
