/*
 * Defines the app's navigable screens as NavigationDestination values, each pairing a navigation
 * graph id with a string name.
 */
package com.ixmevo.navigation

import com.ixmevo.R
import com.ixmevo.navigation.model.NavigationDestination
import com.ixmevo.navigation.model.navigationDestinationOf

object IxmevoDestinations {

    val categoryDetail: NavigationDestination = navigationDestinationOf(
        id = R.id.categoryDetailsFragment,
        name = "category_details",
    )

    val feedDownloads: NavigationDestination = navigationDestinationOf(
        id = R.id.feed_downloads,
        name = "feed_downloads",
    )

    /**
     * Uses the same episodeDetailsDialog id that InitialNavigationHandler checks before showing an
     * episode dialog.
     */
    val episodeDetails: NavigationDestination = navigationDestinationOf(
        id = R.id.episodeDetailsDialog,
        name = "episode_details",
    )

    val podcastDetails: NavigationDestination = navigationDestinationOf(
        id = R.id.podcastDetailsFragment,
        name = "podcast_details",
    )
}
