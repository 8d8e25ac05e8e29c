package com.ixmevo.navigation

import com.ixmevo.R
import com.ixmevo.navigation.model.NavigationDestination
import com.ixmevo.navigation.model.navigationDestinationOf

object IxmevoDestinations {

    val categoryDetail: NavigationDestination = navigationDestinationOf(
        navigationId = R.id.categoryDetailsFragment,
        path = "category_details",
    )

    val feedDownloads: NavigationDestination = navigationDestinationOf(
        navigationId = R.id.feed_downloads,
        path = "feed_downloads",
    )

    /**
     * InitialNavigationHandler checks this dialog id so that an open episode dialog is closed
     * before another is shown.
     */
    val episodeDetails: NavigationDestination = navigationDestinationOf(
        navigationId = R.id.episodeDetailsDialog,
        path = "episode_details",
    )

    /**
     * Each entry pairs a navigation graph id with a path string.
     */
    val podcastDetails: NavigationDestination = navigationDestinationOf(
        navigationId = R.id.podcastDetailsFragment,
        path = "podcast_details",
    )
}
