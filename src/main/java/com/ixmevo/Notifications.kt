/*
 * Maps a "type:id" destination string to a navigation destination id and its argument bundle,
 * falling back to the home screen.
 */
package com.ixmevo

import android.os.Bundle
import androidx.core.os.bundleOf
import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.library.episodes.LibraryEpisodesFragment

const val downloadsDestinationKey = "downloads"
const val episodeDestinationKey = "episode"

@NoTest
fun getNavigationIdAndArgumentsFromDestination(destination: String?): Pair<Int, Bundle> {
    val destinationType = destination?.split(":")?.getOrNull(0)
    // Example: "podcast:42" gives type "podcast" and id 42; "episode" or "podcast:abc" gives id 0;
    // parts after the second colon are ignored.
    val destinationId = destination?.split(":")?.getOrNull(1)?.toLongOrNull() ?: 0L
    val navigationId = when (destinationType) {
        "category" -> R.id.categoryDetailsFragment
        "podcast" -> R.id.podcastDetailsFragment
        episodeDestinationKey -> R.id.episodeDetailsDialog
        downloadsDestinationKey -> R.id.libraryEpisodesFragment
        else -> R.id.homeFragment
    }
    // The downloads case ignores the id; null or unknown types get an empty bundle for the home
    // screen.
    val bundle = when (destinationType) {
        "category" -> bundleOf("category_id" to destinationId)
        "podcast" -> bundleOf("podcast_id" to destinationId)
        episodeDestinationKey -> bundleOf("episode_id" to destinationId)
        downloadsDestinationKey -> LibraryEpisodesFragment.getBundle(EpisodeType.DOWNLOADED)
        else -> bundleOf()
    }
    return Pair(navigationId, bundle)
}
