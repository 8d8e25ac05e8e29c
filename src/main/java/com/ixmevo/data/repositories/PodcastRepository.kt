/*
 * Wraps the podcast network service for the UI and returns results as Resource values. Reads go
 * through cachedFetch, which is given a network call, a mapper from the response to UI models and
 * a string key, and most reads also get a cache. Details, my podcasts and category pages all share
 * podcastsCache under different keys. Writes such as bookmarking and toggling notifications call
 * the service directly and then reload the podcast details.
 */
package com.ixmevo.data.repositories

import com.ixmevo.R
import com.ixmevo.data.IxmevoService
import com.ixmevo.data.models.HomeFeed
import com.ixmevo.data.models.SubscriptionRequest
import com.ixmevo.permissions.PermissionsHandler
import com.ixmevo.ui.main.PodcastDetailsModel
import com.ixmevo.ui.podcast.Podcast
import com.ixmevo.ui.podcast.PodcastCustomization
import com.ixmevo.ui.singleCategory.CategoryPodcastModel
import com.ixmevo.ui.toast.IxmevoToast
import com.ixmevo.ui.toast.ToastSender
import com.ixmevo.utils.DispatchersProvider
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PodcastRepository(
    private val ixmevoService: IxmevoService,
    private val cacheManager: CacheManager,
    private val homeFeedCache: Cache<String, HomeFeed>,
    private val podcastsCache: Cache<String, List<Podcast>>,
    private val permissionsHandler: PermissionsHandler,
    private val toastSender: ToastSender,
    private val dispatchersProvider: DispatchersProvider
) {
    suspend fun getPodcastDetails(
        id: Long,
        forceRefresh: Boolean = false
    ): Resource<PodcastDetailsModel> {
        // The details endpoint returns one podcast, so it is wrapped in a one-element list to fit
        // podcastsCache, which stores List<Podcast>, and the mapper takes the first element back
        // out.
        return cachedFetch(
            networkCall = { ixmevoService.getPodcastDetails(id)?.let { listOf(it) } },
            mapResponse = { it?.firstOrNull()?.let(PodcastDetailsModel::fromPodcast) },
            forceRefresh = forceRefresh,
            cache = podcastsCache,
            key = "podcast-$id"
        )
    }

    suspend fun getMyPodcasts(forceRefresh: Boolean = false): Resource<List<PodcastDetailsModel>> {
        return cachedFetch(
            networkCall = {
                val response = ixmevoService.getUserPodcasts()
                if (response != null && !response.isSuccessful) throw HttpException(response)
                response?.body()
            },
            mapResponse = { it?.map { podcast -> PodcastDetailsModel.fromPodcast(podcast) } },
            forceRefresh = forceRefresh,
            cache = podcastsCache,
            key = "my-podcasts"
        )
    }

    /**
     * Runs on the io dispatcher and returns the Resource from getPodcastDetails(id) after the
     * change.
     */
    suspend fun bookmarkPodcast(id: Long, bookmark: Boolean) = withContext(dispatchersProvider.io) {
        if (!bookmark) {
            ixmevoService.unBookmarkPodcast(id)
            toastSender.send(IxmevoToast(R.string.podcast_unfollowed))
        } else {
            // Asks for the notification permission before following.
            permissionsHandler.tryRequestNotificationsRuntimePermission()
            ixmevoService.bookmarkPodcast(id)
            toastSender.send(IxmevoToast(R.string.podcast_followed))
        }
        // Clears cacheManager before the reload, which is called without forceRefresh.
        cacheManager.clear()
        getPodcastDetails(id)
    }

    suspend fun toggleNotifications(
        id: Long,
        podcastDetailsModel: PodcastDetailsModel
    ): Resource<PodcastDetailsModel> {
        // Sends a copy of the model with getNotifications flipped, so true becomes false, and
        // leaves the caller's model unchanged.
        ixmevoService.customizePodcasts(
            listOf(
                PodcastCustomization.fromPodcastDetails(
                    podcastDetailsModel.copy(getNotifications = !podcastDetailsModel.getNotifications)
                )
            )
        )
        // Forces a refresh so the returned details come from the network after the change.
        return getPodcastDetails(id, true)
    }

    suspend fun search(keyword: String) = ixmevoService.searchPodcasts(keyword)

    suspend fun getHomeFeed(forceRefresh: Boolean = false): Resource<HomeFeed> {
        // The home feed is cached under "discover" with a one-hour expiration, which is 3,600,000
        // ms.
        return cachedFetch(
            forceRefresh = forceRefresh,
            networkCall = ixmevoService::getHomeFeed,
            mapResponse = { it },
            cacheExpiration = TimeUnit.HOURS.toMillis(1),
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
        previous: List<CategoryPodcastModel> = emptyList()
    ): Resource<List<CategoryPodcastModel>> {
        // The page number is part of the key, so each page is cached on its own. For example, id 7
        // and page 2 give "category-podcasts-7-2".
        return cachedFetch(
            networkCall = { ixmevoService.getCategoryPodcasts(id, premiumOnly, page, pageSize) },
            mapResponse = { podcasts ->
                podcasts?.map { podcast ->
                    podcast.premium = podcast.types.any { "premium".equals(it, ignoreCase = true) }
                    CategoryPodcastModel(podcast)
                }
            },
            combineResponse = { response ->
                mutableListOf<CategoryPodcastModel>().apply {
                    previous?.let(::addAll)
                    response?.let(::addAll)
                }
            },
            forceRefresh = forceRefresh,
            cache = podcastsCache,
            key = "category-podcasts-$id-$page"
        )
    }

    suspend fun startSubscription(data: SubscriptionRequest) = ixmevoService.subscribe(data)

    /**
     * Passes no cache argument and always sets forceRefresh to true.
     */
    suspend fun getPodcastsToCustomize() =
        cachedFetch(
            networkCall = { ixmevoService.getPodcastsToCustomize().body() },
            mapResponse = { it },
            forceRefresh = true,
            key = "premiumCustomization"
        )

    /**
     * Sends the customizations and returns nothing, with no reload.
     */
    suspend fun customizePremium(podcasts: List<PodcastCustomization>) {
        ixmevoService.customizePodcasts(podcasts)
    }
}
