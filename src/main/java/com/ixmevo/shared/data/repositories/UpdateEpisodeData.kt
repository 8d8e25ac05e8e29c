/*
 * Overlays locally cached playback positions onto episode lists, for both API models and database
 * entities; a null list gives an empty list.
 */
package com.ixmevo.shared.data.repositories

import com.ixmevo.shared.data.models.Episode
import com.ixmevo.shared.data.models.EpisodeEntity
import java.util.concurrent.TimeUnit

fun parseEpisodes(
    episodes: List<Episode>?,
    playerProgressCache: Cache<Long, Long>,
): List<Episode> {

    return episodes?.map {
        val currentSpotMS = playerProgressCache[it.id]
        // The cached value is milliseconds, truncated to whole seconds, so 1999 ms becomes 1 s;
        // with no cache entry the episode keeps its own position.
        val currentSpotSec = currentSpotMS?.second?.let { spotMs -> TimeUnit.MILLISECONDS.toSeconds(spotMs) }

        // Episodes are copied here, whereas the entity version below changes each entity in place
        // and returns the same objects.
        it.copy(currentSpotSec = currentSpotSec ?: it.currentSpotSec)
    } ?: emptyList()
}

fun parseEntityEpisodes(
    episodes: List<EpisodeEntity>?,
    playerProgressCache: Cache<Long, Long>,
): List<EpisodeEntity> {

    return episodes?.map {
        val currentSpotMS = playerProgressCache[it.id]
        val currentSpotSec = currentSpotMS?.second?.let { spotMs -> TimeUnit.MILLISECONDS.toSeconds(spotMs) }

        it.currentSpotSec = currentSpotSec ?: it.currentSpotSec
        it
    } ?: emptyList()
}
