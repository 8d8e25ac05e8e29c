/*
 * Episode lists, single episodes, slugs, the automatic queue and session activation are all
 * fetched through IxmevoService. The five list methods hand cachedFetch a service call, a parse
 * step that runs results through parseEpisodes with the player progress cache, a step that appends
 * the new page after the caller's previous list, and a string key into the shared episode cache.
 * getEpisodeDetails follows the same path without the append step. The queue, stream and session
 * methods call the service directly, with no caching.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.AutomaticQueueGetResponseSchema
import com.ixmevo.shared.data.models.AutomaticQueuePutRequestBody
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.EpisodeSlug
import com.ixmevo.shared.data.models.FeedSortByAPI
import com.ixmevo.shared.data.models.StreamInfo
import java.util.concurrent.TimeUnit

class EpisodesRepository(
    private val ixmevoService: IxmevoService,
    private val playerProgressCache: Cache<Long, Long>,
    private val cache: Cache<String, List<Episode>>,
) {
    suspend fun getPodcastEpisodes(
        id: Long,
        page: Int = 0,
        pageSize: Int = 10,
        forceRefresh: Boolean = false,
        orderBy: Int = 0,
        previous: List<Episode> = emptyList(),
    ) = cachedFetch(
        { ixmevoService.getPodcastEpisodes(id = id, page = page, pageSize = pageSize, orderBy = orderBy) },
        { parseEpisodes(it, playerProgressCache) },
        { returnAllEpisodes(previous, it) },
        forceRefresh = forceRefresh || page > 0,
        cache = cache,
        key = "podcast-$id-$page-$orderBy"
    )

    suspend fun getEpisodes(
        episodesId: List<Long>,
        forceRefresh: Boolean = false,
        previous: List<Episode> = emptyList(),
    ) = cachedFetch(
        { ixmevoService.getEpisodes(episodesId) },
        { parseEpisodes(it, playerProgressCache) },
        { all: List<Episode>? -> returnAllEpisodes(previous, all) },
        forceRefresh = forceRefresh,
        cache = cache,
        key = "listOfEpisodesByIds-$episodesId"
    )

    suspend fun getContinueListening(page: Int = 0, pageSize: Int = 10, sortBy: FeedSortByAPI = FeedSortByAPI.LATEST_RELEASED, forceRefresh: Boolean = false, previous: List<Episode>) =
        cachedFetch(
            { ixmevoService.getContinueListening(page, pageSize, sortBy) },
            { parseEpisodes(it, playerProgressCache) },
            { all: List<Episode>? -> returnAllEpisodes(previous, all) },
            forceRefresh = forceRefresh || page > 0,
            cache = cache,
            expiryInMillis = TimeUnit.SECONDS.toMillis(15L),
            key = "continue-listening-$page-$sortBy"
        )

    suspend fun getUnplayed(
        page: Int = 0,
        pageSize: Int = 10,
        forceRefresh: Boolean = false,
        previous: List<Episode>,
    ) = cachedFetch(
        { ixmevoService.getUnplayed(page, pageSize) },
        { parseEpisodes(it, playerProgressCache) },
        { all: List<Episode>? -> returnAllEpisodes(previous, all) },
        forceRefresh = forceRefresh || page > 0,
        cache = cache,
        key = "unplayed-$page"
    )

    suspend fun getFeed(
        excludeStarted: Boolean = false,
        excludeCompleted: Boolean = false,
        forceRefresh: Boolean = false,
        sortBy: FeedSortByAPI = FeedSortByAPI.LATEST_RELEASED,
        fromDate: String,
        onlyUncompleted: Boolean,
        previous: List<Episode>,
        page: Int,
        pageSize: Int,
    ) = cachedFetch(
        { ixmevoService.getFeed(excludeStarted, excludeCompleted, sortBy, fromDate, onlyUncompleted, page, pageSize) },
        { parseEpisodes(it, playerProgressCache) },
        { all: List<Episode>? -> returnAllEpisodes(previous, all) },
        forceRefresh = forceRefresh || page > 0,
        cache = cache,
        key = "feed-$page-$sortBy-$fromDate-$excludeStarted-$excludeCompleted-$onlyUncompleted"
    )

    /**
     * Previous items come first and the new page after them, with duplicates kept. A null on
     * either side is skipped, so two nulls give an empty list.
     */
    private fun returnAllEpisodes(
        previous: List<Episode>?,
        all: List<Episode>?
    ): List<Episode> {
        return buildList {
            previous?.let {
                addAll(it)
            }
            all?.let {
                addAll(it)
            }
        }
    }

    suspend fun getEpisodeDetails(id: Long, forceRefresh: Boolean = false) =
        cachedFetch(
            { ixmevoService.getEpisode(id)?.let { listOf(it) } },
            { parseEpisodes(it, playerProgressCache).firstOrNull() },
            forceRefresh = forceRefresh,
            cache = cache,
            key = "episode-$id"
        )

    suspend fun getEpisodeSlug(id: Long): String {
        val slug: EpisodeSlug? = ixmevoService.getEpisodeSlug(id)
        // When the service returns no slug object, or its slug is null, the literal "episode" is
        // returned.
        return slug?.slug ?: "episode"
    }

    fun parseEpisodes(episodes: List<Episode>?, playerProgressCache: Cache<Long, Long>): List<Episode> {
        // Delegates to the top-level function of the same name, not to this member
        return com.ixmevo.shared.data.repositories.parseEpisodes(episodes, playerProgressCache)
    }

    suspend fun getAutomaticQueue(): AutomaticQueueGetResponseSchema {
        return ixmevoService.getQueue()
    }

    suspend fun replaceAutomaticQueue(queue: List<Episode>, currentEpisodeId: Long) {
        ixmevoService.putQueue(
            AutomaticQueuePutRequestBody(
                episodeIds = queue.map { it.id },
                currentEpisode = currentEpisodeId
            )
        )
    }

    suspend fun clearQueue() {
        ixmevoService.deleteQueue()
    }

    suspend fun getEpisodeStreamInfo(episodeId: Long, deviceId: String): StreamInfo? {
        return ixmevoService.getEpisodeStreamInfo(episodeId, deviceId)
    }

    suspend fun activateSession(deviceId: String) {
        ixmevoService.activateSession(deviceId)
    }
}
