/*
 * Wraps the remote service for podcast details, the user's list, home feed, categories, search,
 * subscriptions and customization. Most reads go through cachedFetch, each with a fetch lambda, a
 * transform, a cache and a string key. Single-podcast lookups wrap the result in a one-element
 * list so it can share podcastsCache with list entries. Bookmarking and marking as played or
 * unplayed clear cacheManager after the service call. Bookmarking and notification toggles then
 * re-read the podcast so callers get updated details.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.IxmevoService
import com.ixmevo.shared.data.models.CategoryPodcastModel
import com.ixmevo.shared.data.models.HomeFeed
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.models.PodcastCustomization
import com.ixmevo.shared.data.models.PodcastOrderBy
import com.ixmevo.shared.data.models.SubscriptionRequest
import com.ixmevo.shared.platform.PlatformPermissionsHandler
import com.ixmevo.shared.utils.DispatchersProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Handles podcast content, home feed and search, backed by caches.
 */
class PodcastRepository(
    private val ixmevoService: IxmevoService,
    private val cacheManager: CacheManager,
    private val homeFeedCache: Cache<String, HomeFeed>,
    private val podcastsCache: Cache<String, List<Podcast>>,
    private val permissionsHandler: PlatformPermissionsHandler,
    private val dispatchersProvider: DispatchersProvider
) {

    /**
     * Used only by getPodcastDetails(slug). Failure carries no detail, so an HTTP error, a null
     * body and a thrown exception all look the same.
     */
    sealed interface Result {
        data class Success(val podcast: Podcast) : Result
        object Failure : Result
    }

    suspend fun getPodcastDetailsById(
        id: Long,
        forceRefresh: Boolean = false
    ): Resource<Podcast> {
        // Transform unwraps the one-element list and yields null for a null or empty fetch. For
        // example, id 42 is stored under "podcast-42".
        return cachedFetch(
            getFresh = { ixmevoService.getPodcastDetails(id)?.let { listOf(it) } },
            transform = { it?.firstOrNull() },
            forceRefresh = forceRefresh,
            cache = podcastsCache,
            key = "podcast-$id"
        )
    }

    suspend fun getPodcastDetailsBySlugWithAutoImport(
        slug: String,
        forceRefresh: Boolean = false
    ): Resource<Podcast> {
        return cachedFetch(
            getFresh = { ixmevoService.getSlugWithAutoImport(slug)?.let { listOf(it) } },
            transform = { it?.firstOrNull() },
            forceRefresh = forceRefresh,
            cache = podcastsCache,
            key = "podcast-$slug"
        )
    }

    /**
     * Skips the caches entirely and reports through Result instead of Resource.
     */
    suspend fun getPodcastDetails(slug: String): Result {
        return try {
            val response = ixmevoService.getPodcastDetails(slug)
            val podcast = response.body()
            // A non-2xx status and an empty body both become Failure.
            if (!response.isSuccessful || podcast == null) Result.Failure
            else Result.Success(podcast)
        } catch (e: Exception) {
            Result.Failure
        }
    }

    suspend fun getMyPodcasts(
        forceRefresh: Boolean = false,
        orderBy: PodcastOrderBy = PodcastOrderBy.LatestEpisodeDesc
    ): Resource<List<Podcast>> =
        withContext(dispatchersProvider.io) {
            // Any exception from cachedFetch, including the HttpException thrown below, becomes an
            // error Resource; a null message becomes an empty string.
            return@withContext try {
                // A null response is not thrown and yields a null body. The key omits orderBy, so
                // every ordering shares the "my-podcasts" entry.
                cachedFetch(
                    getFresh = {
                        val response = ixmevoService.getUserPodcasts(0, 250, orderBy)
                        if (response?.isSuccessful == false) throw HttpException(response)
                        response?.body()
                    },
                    transform = { it },
                    forceRefresh = forceRefresh,
                    cache = podcastsCache,
                    key = "my-podcasts"
                )
            } catch (e: Exception) {
                Resource.error(e.message ?: "", null)
            }
        }

    suspend fun bookmarkPodcast(
        id: Long,
        bookmark: Boolean
    ): Resource<Podcast> =
        withContext(dispatchersProvider.io) {
            // The notification permission is requested only when adding a bookmark, before the
            // service call.
            if (bookmark) {
                permissionsHandler.tryRequestNotificationsRuntimePermission()
                ixmevoService.bookmarkPodcast(id)
            } else {
                ixmevoService.unBookmarkPodcast(id)
            }
            // The re-read below does not force a refresh, so it depends on this clear coming after
            // the bookmark change.
            cacheManager.clear()
            getPodcastDetailsById(id)
        }

    suspend fun toggleNotifications(
        id: Long,
        podcastCustomization: PodcastCustomization
    ): Resource<Podcast> {
        // Sends a copy with preferNotification inverted, leaving the caller's object unchanged.
        // For example, true in means false is sent.
        ixmevoService.customizePodcasts(
            listOf(podcastCustomization.copy(preferNotification = !podcastCustomization.preferNotification))
        )
        // Forces a refresh because nothing clears the caches here.
        return getPodcastDetailsById(id, true)
    }

    suspend fun search(keyword: String) = ixmevoService.searchPodcasts(keyword)

    /**
     * Uses a one-hour expiry (3,600,000 ms) under the single key "discover", unlike the other
     * calls shown.
     */
    suspend fun getHomeFeed(forceRefresh: Boolean = false): Resource<HomeFeed> {
        return cachedFetch(
            getFresh = { ixmevoService.getHomeFeed() },
            transform = { it },
            forceRefresh = forceRefresh,
            expiryInMillis = TimeUnit.HOURS.toMillis(1),
            cache = homeFeedCache,
            key = "discover"
        )
    }

    suspend fun getCategoryPodcasts(
        id: Long,
        page: Int = 0,
        pageSize: Int = 50,
        premiumOnly: Boolean,
        forceRefresh: Boolean,
        previous: List<CategoryPodcastModel>? = emptyList()
    ): Resource<List<CategoryPodcastModel>> {
        // Each page has its own key, so id 7 page 2 is stored as "category-podcasts-7-2".
        return cachedFetch(
            getFresh = { ixmevoService.getCategoryPodcasts(id, premiumOnly, page, pageSize) },
            transform = { podcasts ->
                podcasts?.map { podcast ->
                    podcast.apply { this@apply.isPremium = types.any { it.equals("premium", true) } }
                        .let { CategoryPodcastModel(it) }
                }
            },
            modelResponse = { response ->
                ArrayList<CategoryPodcastModel>().apply {
                    // Earlier pages come first and this page is appended, so the result
                    // accumulates. A null previous list or a null response is skipped.
                    previous?.let { addAll(it) }
                    response?.let { addAll(it) }
                }
            },
            forceRefresh = forceRefresh,
            cache = podcastsCache,
            key = "category-podcasts-$id-$page"
        )
    }

    suspend fun startSubscription(data: SubscriptionRequest): Response<ResponseBody> = ixmevoService.subscribe(data)

    suspend fun getPodcastsToCustomize(): Resource<List<PodcastCustomization>> {
        // Passes no cache and forces a refresh, so every call hits the service.
        return cachedFetch(
            getFresh = { ixmevoService.getPodcastsToCustomize().body() },
            transform = { it },
            forceRefresh = true, // Always fetch fresh premium customization data
            key = "premiumCustomization"
        )
    }

    /**
     * Unlike the play-state methods below, this does not clear cacheManager.
     */
    suspend fun customizePremium(podcasts: List<PodcastCustomization>) {
        ixmevoService.customizePodcasts(podcasts)
    }

    suspend fun markPodcastAsPlayed(podcastId: Long) {
        ixmevoService.markPodcastAsPlayed(podcastId)
        // Cleared after the service call so later reads fetch the new played state.
        cacheManager.clear()
    }

    suspend fun markPodcastAsUnplayed(podcastId: Long) {
        ixmevoService.markPodcastAsUnplayed(podcastId)
        cacheManager.clear()
    }
}
