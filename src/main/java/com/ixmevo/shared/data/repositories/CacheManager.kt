/*
 * Groups the podcast, episode, category and home feed caches so they can be emptied together, and
 * publishes a StateFlow event after each clear.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.models.Category
import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.HomeFeed
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.utils.Event
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CacheManager(
    private val podcastCache: Cache<String, List<Podcast>>,
    private val episodesCache: Cache<String, List<Episode>>,
    private val categoriesCache: Cache<String, Category>,
    private val homeFeedCache: Cache<String, HomeFeed>
) {
    /**
     * Starts as Event(false); clear() sets Event(true) only after all four caches are emptied, so
     * collectors reacting to it find empty caches.
     */
    private val _clearCacheEvent = MutableStateFlow(Event(false))
    val clearCacheEvent: StateFlow<Event<Boolean>> = _clearCacheEvent.asStateFlow()

    fun clear(){
        podcastCache.clear()
        episodesCache.clear()
        homeFeedCache.clear()
        categoriesCache.clear()
        _clearCacheEvent.value = Event(true)
    }
}
