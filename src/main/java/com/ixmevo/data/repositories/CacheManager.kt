/*
 * Wipes all four repository caches and the episodes repository's feedState at once, so later
 * cachedFetch calls on these caches miss and call getFresh.
 */
package com.ixmevo.data.repositories

import com.ixmevo.data.models.HomeFeed
import com.ixmevo.ui.categories.Category
import com.ixmevo.ui.podcast.Episode
import com.ixmevo.ui.podcast.Podcast

class CacheManager(
    private val podcastCache: Cache<String, List<Podcast>>,
    private val episodesCache: Cache<String, List<Episode>>,
    private val categoriesCache: Cache<String, Category>,
    private val homeFeedCache: Cache<String, HomeFeed>,
    private val episodesRepository: EpisodesRepository
) {

    fun clear() {
        podcastCache.clear()
        episodesCache.clear()
        homeFeedCache.clear()
        categoriesCache.clear()
        // feedState is held outside these caches, so clearing them alone would leave it set.
        episodesRepository.feedState = null
    }
}
