/*
 * Serves episode lists and episode state to the UI by combining network calls, an in-memory keyed
 * cache, a Room database of downloaded episodes and queue items, and the media download manager.
 * Most list getters build a string cache key and pass a network call, a parse step and a merge
 * step to cachedFetch; parseEpisodes then overlays locally cached player progress and download
 * state on each result. The download methods keep the episode table and the download tracker in
 * step: download writes the row before calling the tracker, and removeDownload deletes the row
 * before asking the tracker. The playback queue is stored as playlist rows tagged with one of
 * three queue type constants, and restoreQueue reads them back sorted by position.
 */
package com.ixmevo.data.repositories

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixmevo.ForegroundListener
import com.ixmevo.data.LocalStorage
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.models.PlaylistItem
import com.ixmevo.data.models.UpdateEpisodePlayingTime
import com.ixmevo.data.room.RoomDatabase
import com.ixmevo.download.DownloadTracker
import com.ixmevo.events.Analytics
import com.ixmevo.settings.UserSettingsDataStorage
import com.ixmevo.ui.episode.EpisodeDownloadState
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.main.feed.FeedViewModel
import com.ixmevo.ui.player.SleepTimer
import com.ixmevo.ui.podcast.Episode
import com.ixmevo.utils.getDownloadStates
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Shares the cache instance across every list getter, so cache keys must stay distinct between
 * getters; each getter prefixes its key with its own name.
 */
class EpisodesRepository(
    private val ixmevoService: IxmevoService,
    private val downloadTracker: DownloadTracker,
    private val downloadManager: DownloadManager,
    private val cache: Cache<String, List<Episode>>,
    private val playerProgressCache: Cache<Long, Pair<Long, String>>,
    private val localStorage: LocalStorage,
    private val gson: Gson,
    private val ixmevoDatabase: RoomDatabase,
    private val foregroundListener: ForegroundListener,
    private val analytics: Analytics,
    private val userSettingsDataStorage: UserSettingsDataStorage,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Held only in memory and lost with the instance; it is public, so it can be set through
     * saveFeedState or assigned directly.
     */
    var feedState: FeedViewModel.ViewState? = null
    /**
     * A default Channel is a rendezvous channel, so trySend in queueRemoved delivers only while a
     * collector is waiting. receiveAsFlow hands each value to a single collector.
     */
    private val _queueRemoved = Channel<Boolean>()
    val queueRemoved: Flow<Boolean> = _queueRemoved.receiveAsFlow()

    suspend fun getPodcastEpisodes(
        id: Long,
        page: Int = 0,
        pageSize: Int = 10,
        forceRefresh: Boolean = false,
        orderBy: Int = 0,
        previous: List<EpisodeUIModel> = emptyList(),
    ): Resource<List<EpisodeUIModel>> {
        // The key includes page and order but not pageSize, so page 0 with order 1 for podcast 42
        // becomes "podcast-42-0-1".
        val cacheKey = "podcast-$id-$page-$orderBy"
        // Because forceRefresh is forced on for page > 0, only the first page can be answered from
        // the cache. The merge step appends the new page after the previous list.
        return cachedFetch(
            networkCall = {
                ixmevoService.getPodcastEpisodes(
                    id = id,
                    page = page,
                    pageSize = pageSize,
                    orderBy = orderBy
                )
            },
            transform = {
                parseEpisodes(it)
            },
            mergeWithPreviousData = { newEpisodes ->
                returnAllEpisodes(previous, newEpisodes)
            },
            forceRefresh = forceRefresh || page > 0,
            localCache = cache,
            cacheKey = cacheKey
        )
    }

    suspend fun getEpisodes(
        episodesId: List<Long>,
        forceRefresh: Boolean = false,
        previous: List<EpisodeUIModel> = emptyList(),
    ): Resource<List<EpisodeUIModel>> {
        // The key is built from the List's toString, so ids 1, 2, 3 give "listOfEpisodesByIds-[1,
        // 2, 3]". The same ids in another order produce a different key.
        val cacheKey = "listOfEpisodesByIds-$episodesId"
        return cachedFetch(
            networkCall = { ixmevoService.getEpisodes(episodesId) },
            transform = { parseEpisodes(it) },
            forceRefresh = forceRefresh,
            mergeWithPreviousData = { newEpisodes ->
                returnAllEpisodes(previous, newEpisodes)
            },
            localCache = cache,
            cacheKey = cacheKey
        )
    }

    suspend fun getContinueListening(
        page: Int = 0,
        pageSize: Int = 10,
        forceRefresh: Boolean = false,
        previous: List<EpisodeUIModel>,
    ): Resource<List<EpisodeUIModel>> {
        val cacheKey = "continue-listening-$page"
        // The only getter here that passes expirationTime, so its cached page 0 is treated as
        // stale after 15 seconds.
        return cachedFetch(
            networkCall = {
                ixmevoService.getContinueListening(
                    page = page,
                    pageSize = pageSize
                )
            },
            transform = { parseEpisodes(it) },
            forceRefresh = forceRefresh || page > 0,
            mergeWithPreviousData = { newEpisodes ->
                returnAllEpisodes(previous, newEpisodes)
            },
            expirationTime = TimeUnit.SECONDS.toMillis(15),
            localCache = cache,
            cacheKey = cacheKey
        )
    }

    suspend fun getUnplayed(
        page: Int = 0,
        pageSize: Int = 10,
        forceRefresh: Boolean = false,
        previous: List<EpisodeUIModel>,
    ): Resource<List<EpisodeUIModel>> {
        val cacheKey = "unplayed-$page"
        return cachedFetch(
            networkCall = { ixmevoService.getUnplayed(page = page, pageSize = pageSize) },
            mergeWithPreviousData = { newEpisodes ->
                returnAllEpisodes(previous, newEpisodes)
            },
            transform = { parseEpisodes(it) },
            forceRefresh = forceRefresh || page > 0,
            localCache = cache,
            cacheKey = cacheKey
        )
    }

    suspend fun getFeed(
        excludeStarted: Boolean = false,
        excludeCompleted: Boolean = false,
        forceRefresh: Boolean = false,
        previous: List<EpisodeUIModel>,
        page: Int,
        pageSize: Int,
    ): Resource<List<EpisodeUIModel>> {
        // For the first page the key is "feed-0"; later pages always bypass the cache through the
        // page > 0 rule.
        val cacheKey = "feed-$page"
        return cachedFetch(
            networkCall = {
                ixmevoService.getFeed(
                    excludeStarted,
                    excludeCompleted,
                    page,
                    pageSize
                )
            },
            transform = { parseEpisodes(it) },
            mergeWithPreviousData = { newEpisodes ->
                returnAllEpisodes(previous, newEpisodes)
            },
            forceRefresh = forceRefresh || page > 0,
            localCache = cache,
            cacheKey = cacheKey
        )
    }

    /**
     * An empty table gives Resource.empty() rather than a success holding an empty list, so
     * callers can show an empty state.
     */
    suspend fun getOfflineEpisodes(): Resource<List<EpisodeUIModel>> {
        return withContext(ioDispatcher) {
            val offlineEpisodes = ixmevoDatabase.episodeDao().getAll()
            if (offlineEpisodes.isEmpty()) {
                Resource.empty()
            } else {
                Resource.success(parseEpisodes(offlineEpisodes))
            }
        }
    }

    suspend fun getOfflineEpisodesDbModel(): List<Episode> {
        return withContext(ioDispatcher) {
            ixmevoDatabase.episodeDao().getAll()
        }
    }

    /**
     * Keeps previous items first, then new ones, with no de-duplication, so an episode present in
     * both appears twice. A null list counts as empty.
     */
    private fun returnAllEpisodes(
        previous: List<EpisodeUIModel>?,
        newEpisodes: List<EpisodeUIModel>?,
    ): List<EpisodeUIModel> {
        val allEpisodes = mutableListOf<EpisodeUIModel>()
        previous?.let { allEpisodes.addAll(it) }
        newEpisodes?.let { allEpisodes.addAll(it) }
        return allEpisodes
    }

    /**
     * Reads all download states once per call and then looks each episode up by downloadId. It
     * writes currentSpot back into the passed Episode objects, so the caller's data is changed
     * too. A null input gives an empty list.
     */
    fun parseEpisodes(episodes: List<Episode>?): List<EpisodeUIModel> {
        val downloadStates = downloadManager.getDownloadStates()
        val parsedEpisodes = episodes?.map {
            // Locally cached player progress takes precedence over the server value
            it.currentSpot = playerProgressCache.get(it.id)?.second ?: it.currentSpot
            val episode = EpisodeUIModel.fromEpisode(it)
            // Episodes with no entry in the download manager are marked NotDownloaded.
            episode.state = downloadStates[episode.downloadId] ?: EpisodeDownloadState.NotDownloaded
            episode
        }
        return parsedEpisodes.orEmpty()
    }

    /**
     * Acts only on episodes already in the offline table. If the network returns null,
     * freshEpisode?.id is null, no row matches, and the method returns early.
     */
    suspend fun redownload(episodeModel: EpisodeUIModel) {
        val freshEpisode = ixmevoService.getEpisode(episodeModel.id)
        val offlineEpisodes = ixmevoDatabase.episodeDao().getAll()
        if (offlineEpisodes.firstOrNull { it.id == freshEpisode?.id } == null) {
            return
        }
        removeDownload(episodeModel)
        // Waits a fixed 5 seconds between removing the old download and starting the new one.
        delay(TimeUnit.SECONDS.toMillis(5))
        // Passes the episode already fetched, so download does not make a second network call.
        download(episodeModel, freshEpisode)
    }

    suspend fun download(episodeModel: EpisodeUIModel, dataEpisode: Episode? = null) {
        // Fetches from the network only when no dataEpisode is given.
        val freshEpisodeFromNetwork = dataEpisode ?: ixmevoService.getEpisode(episodeModel.id)
        freshEpisodeFromNetwork?.let {
            // Deleting before inserting replaces any existing row for the episode. If the fetch
            // returns null, no row is written, but the tracker is still called below.
            ixmevoDatabase.episodeDao().delete(it)
            ixmevoDatabase.episodeDao().insert(it)
        }
        // The tracker is keyed by the model's downloadId and downloads from the model's stream
        // URL, not the refreshed episode's.
        downloadTracker.toggleDownload(
            downloadId = episodeModel.downloadId,
            uri = Uri.parse(episodeModel.streamType.url),
            title = episodeModel.title
        )
    }

    /**
     * Unlike parseEpisodes, this mapping adds neither download state nor cached player progress.
     */
    fun getOfflineEpisodesLiveData(): LiveData<List<EpisodeUIModel>> {
        return ixmevoDatabase.episodeDao().getAllWithLiveData().map { episodes ->
            episodes.map { EpisodeUIModel.fromEpisode(it) }
        }
    }

    /**
     * Calls the tracker only when a row for the episode exists, so episodes unknown to the table
     * are left alone in the download manager.
     */
    suspend fun removeDownload(episodeModel: EpisodeUIModel) {
        withContext(ioDispatcher) {
            val offlineEpisodes = ixmevoDatabase.episodeDao().getAll()
            if (offlineEpisodes.any { it.id == episodeModel.id }) {
                val toBeRemoved = ixmevoDatabase.episodeDao().getById(episodeModel.id)
                toBeRemoved?.let {
                    ixmevoDatabase.episodeDao().delete(it)
                }
                // The tracker call is moved to the main dispatcher, while the database work above
                // stays on the IO dispatcher.
                withContext(mainDispatcher) {
                    downloadTracker.removeDownload(downloadId = episodeModel.downloadId)
                }
            }
        }
    }

    /**
     * Checks only the episode table, not the download manager's own state.
     */
    suspend fun isEpisodeDownloaded(episodeModel: EpisodeUIModel): Boolean {
        return withContext(ioDispatcher) {
            ixmevoDatabase.episodeDao().getById(episodeModel.id) != null
        }
    }

    /**
     * Deletes only the database row and returns it, or null if none existed; the download tracker
     * is not touched.
     */
    suspend fun removeDownloadFromLocalStorage(id: Long): Episode? {
        return withContext(ioDispatcher) {
            val toBeRemoved = ixmevoDatabase.episodeDao().getById(id)
            toBeRemoved?.let {
                ixmevoDatabase.episodeDao().delete(it)
            }
            toBeRemoved
        }
    }

    /**
     * The current episode is stored at position 0 along with currentTime. The manual and automatic
     * queues are each indexed from 0, so positions are unique only within one queue type.
     */
    fun persistQueue(
        currentEpisode: EpisodeUIModel?,
        manualQueue: List<EpisodeUIModel>?,
        automaticQueue: List<EpisodeUIModel>?,
        currentTime: Long,
    ) {
        val queue = mutableListOf<PlaylistItem>()
        currentEpisode?.let {
            queue.add(
                PlaylistItem.fromEpisodeUIModel(
                    episodeUIModel = it,
                    position = 0,
                    queueType = CURRENT_EPISODE_QUEUE_TYPE,
                    currentSpot = currentTime,
                )
            )
        }
        manualQueue?.forEachIndexed { index, episodeUIModel ->
            queue.add(
                PlaylistItem.fromEpisodeUIModel(
                    episodeUIModel = episodeUIModel,
                    position = index,
                    queueType = MANUAL_QUEUE_TYPE
                )
            )
        }
        automaticQueue?.forEachIndexed { index, episodeUIModel ->
            queue.add(
                PlaylistItem.fromEpisodeUIModel(
                    episodeUIModel = episodeUIModel,
                    position = index,
                    queueType = AUTOMATIC_QUEUE_TYPE
                )
            )
        }
        // When all three inputs are null or empty, the stored queue is left as it was. Otherwise
        // it is fully replaced.
        if (queue.isNotEmpty()) {
            ixmevoDatabase.playlistItemDao().deleteAll()
            ixmevoDatabase.playlistItemDao().insert(queue)
        }
    }

    fun restoreQueue(): Triple<EpisodeUIModel, List<EpisodeUIModel>, List<EpisodeUIModel>> {
        // With no stored current row this yields EpisodeUIModel.empty(), and only the first
        // current row is used.
        val currentEpisode = ixmevoDatabase.playlistItemDao().getPlaylistItems(CURRENT_EPISODE_QUEUE_TYPE).run {
            if (this.isNotEmpty()) this.first().toEpisodeUIModel() else EpisodeUIModel.empty()
        }
        val manualQueue = ixmevoDatabase.playlistItemDao().getPlaylistItems(MANUAL_QUEUE_TYPE)
            .sortedBy { it.position }
            .map {
                // The queue type is set again on each restored model, so the models carry it in
                // memory as well as in the rows.
                it.toEpisodeUIModel().apply {
                    queueType = MANUAL_QUEUE_TYPE
                }
            }
            .toList()
        val automaticQueue = ixmevoDatabase.playlistItemDao().getPlaylistItems(AUTOMATIC_QUEUE_TYPE)
            .sortedBy { it.position }
            .map {
                it.toEpisodeUIModel().apply {
                    queueType = AUTOMATIC_QUEUE_TYPE
                }
            }
            .toList()
        return Triple(
            currentEpisode,
            manualQueue,
            automaticQueue
        )
    }

    suspend fun updateCurrentTime(
        episodeId: Long,
        currentTime: Long,
        playMode: String = "Android",
        updateBackend: Boolean = false,
    ) {
        // The playlist row receives the raw milliseconds, while the cache and backend receive a
        // formatted time string.
        ixmevoDatabase.playlistItemDao().updateCurrentTime(episodeId, currentTime)
        // Milliseconds are truncated to whole seconds before formatting, so 90_500 ms becomes 90
        // s. parseEpisodes reads only the second element of the pair; the first is always 0L here.
        playerProgressCache.set(episodeId, Pair(0L, SleepTimer.formatPlayerTime((TimeUnit.MILLISECONDS.toSeconds(currentTime).toInt()))))
        // The backend and analytics are updated only on request; the local row and cache are
        // always updated.
        if (updateBackend) {
            analytics.playerUpdateEvent(episodeId, playMode)
            ixmevoService.updateEpisodePlayTime(
                UpdateEpisodePlayingTime(
                    episodeId = episodeId,
                    currentSpot = SleepTimer.formatPlayerTime((TimeUnit.MILLISECONDS.toSeconds(currentTime).toInt())),
                    playMode = playMode
                )
            )
        }
    }

    suspend fun markEpisodeAsPlayed(episode: EpisodeUIModel) {
        return withContext(ioDispatcher) {
            // The work is delegated to markEpisodeAsPlayedWork with this repository, run on the IO
            // dispatcher.
            markEpisodeAsPlayedWork(episode, this@EpisodesRepository)
        }
    }

    suspend fun getEpisodeDetails(id: Long, forceRefresh: Boolean = false): Resource<EpisodeUIModel> {
        val cacheKey = "episode-$id"
        return cachedFetch(
            networkCall = { ixmevoService.getEpisode(id)?.let { listOf(it) } },
            transform = { parseEpisodes(it).firstOrNull() },
            forceRefresh = forceRefresh,
            localCache = cache,
            cacheKey = cacheKey
        )
    }

    suspend fun getEpisodeSlug(id: Long): String {
        // Falls back to "episode" when the service returns null or a null value.
        return ixmevoService.getEpisodeSlug(id)?.value ?: "episode"
    }

    suspend fun removeAllDownloadsFromDB() {
        withContext(ioDispatcher) {
            ixmevoDatabase.episodeDao().deleteAll()
        }
    }

    suspend fun removeAllDownloadsFromExoPlayer() {
        // If not every known download reports removal within 10 s, withTimeout cancels the wait
        // and throws TimeoutCancellationException. With no downloads at all, it returns without
        // waiting.
        withTimeout(TimeUnit.SECONDS.toMillis(10)) {
            // Resumes once every known download has been reported as removed
            suspendCancellableCoroutine<Boolean> { cont ->
                val downloads = downloadManager.getDownloadStates()
                // Counts removal callbacks and compares them with the size of the download
                // snapshot taken before removal began.
                val value = AtomicInteger(0)

                val listener = object : DownloadManager.Listener {
                    override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
                        // The isActive check prevents resuming after cancellation or resuming a
                        // second time.
                        if (value.incrementAndGet() == downloads.size && cont.isActive) {
                            downloadManager.removeListener(this)
                            cont.resume(true)
                        }
                    }
                }

                // The listener is registered before removeAllEpisodes starts, so no removal
                // callback can be missed.
                downloadManager.addListener(listener)
                cont.invokeOnCancellation { downloadManager.removeListener(listener) }
                downloadTracker.removeAllEpisodes()
                // With no downloads no callback will ever arrive, so the coroutine resumes at once
                // after detaching the listener.
                if (downloads.isEmpty()) {
                    downloadManager.removeListener(listener)
                    cont.resume(true)
                }
            }
        }
    }

    suspend fun removeAllQueueItems() {
        withContext(ioDispatcher) {
            ixmevoDatabase.playlistItemDao().deleteAll()
        }
    }

    fun getListeningProgressEvents(): LiveData<PlaylistItem> {
        return ixmevoDatabase.playlistItemDao().getListeningProgressEvents()
    }

    fun saveFeedState(viewState: FeedViewModel.ViewState) {
        feedState = viewState
    }

    fun saveAutomaticQueue(episodes: List<EpisodeUIModel>) {
        // Stored as JSON under "automatic_queue"; getLocalAutomaticQueue reads the same key back.
        localStorage.storeValue("automatic_queue", gson.toJson(episodes))
    }

    fun getLocalAutomaticQueue(): List<EpisodeUIModel> {
        // The "[]" default turns a missing value into an empty list.
        val automaticQueue = localStorage.getValue("automatic_queue", "[]")
        val type = object : TypeToken<List<EpisodeUIModel>>() {}.type
        return gson.fromJson<List<EpisodeUIModel>>(automaticQueue, type)
    }

    suspend fun removeListenedDownloadedEpisodes() {
        withContext(ioDispatcher) {
            // Listened episodes are keyed by id so each downloaded episode can be matched quickly.
            val listenedEpisodes = ixmevoDatabase.listenedEpisodesDao().getAll().associateBy({ it.id }, { it })
            val downloadedEpisodes = ixmevoDatabase.episodeDao().getAll()
            downloadedEpisodes
                .forEach {
                    if (listenedEpisodes.containsKey(it.id)) {
                        // Uses the episode id as the download id and the stream URL from the
                        // listened record, then deletes the downloaded row.
                        downloadTracker.toggleDownload(it.id.toString(), Uri.parse(listenedEpisodes[it.id]?.streamUrl), it.title)
                        ixmevoDatabase.episodeDao().deleteById(it.id)
                    }
                }
            // The listened table is cleared even for entries that had no download.
            ixmevoDatabase.listenedEpisodesDao().removeAll()
        }
    }

    fun queueRemoved() {
        // Non-suspending send whose result is ignored, so the signal is dropped when no collector
        // is waiting.
        _queueRemoved.trySend(true)
    }
}

/**
 * These values are written into playlist rows, so changing them would stop restoreQueue from
 * finding rows saved earlier.
 */
const val CURRENT_EPISODE_QUEUE_TYPE = 0
const val MANUAL_QUEUE_TYPE = 1
const val AUTOMATIC_QUEUE_TYPE = 2
