/*
 * Keeps episode UI models in step with playback: progress items from storage become UI models for
 * observers, and a model can be patched from a cache of play positions keyed by episode id.
 */
package com.ixmevo.ui.episode

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map

import com.ixmevo.shared.data.repositories.Cache
import com.ixmevo.shared.data.repositories.EpisodesStorage
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.player.PlaylistItemMapper

import kotlin.math.abs

class ListeningProgressViewModel(
    private val cache: Cache<Long, Long>,
    episodesStorage: EpisodesStorage
) : ViewModel() {

    val progressUpdates: LiveData<EpisodeUIModel?> = episodesStorage.listeningProgressEvents.map { item: com.ixmevo.shared.data.models.PlaylistItem? ->
        item?.let { PlaylistItemMapper.toEpisodeUIModel(it) }
    }

    /**
     * Returns true when the cache had an entry for the id; false leaves the model untouched.
     */
    fun updateProgressFromCache(episodeUIModel: EpisodeUIModel): Boolean {
        cache.get(episodeUIModel.id)?.also { (_, timePlayed) ->
            episodeUIModel.startPlayingAt = timePlayed
            // A known position clears the completed flag; only the end check below can set it
            // again.
            if (timePlayed >= 0) {
                episodeUIModel.hasCompleted = false
            }
            // Within 100 ms of the end counts as completed
            if (abs(episodeUIModel.durationMillis - timePlayed) < 100L) {
                // E.g. duration 60000 and position 59950 give a gap of 50, so the episode counts
                // as completed.
                episodeUIModel.hasCompleted = true
            }

            return true

        } ?: return false
    }

}
