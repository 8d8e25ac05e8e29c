/*
 * Holds the fixed set of navigation destinations, each pairing a navigation-graph id from R with a
 * name. NavigationCommandHandler uses only the id when navigating.
 */
package com.ixmevo.shared.navigation

import com.ixmevo.shared.R

object IxmevoDestinations {
    /**
     * home, library and categories use bottom navigation item ids rather than fragment ids.
     */
    val home = navigationDestinationOf(
        id = R.id.bottom_navigation_home,
        name = "home_fragment"
    )

    val library = navigationDestinationOf(
        id = R.id.bottom_navigation_library,
        name = "bottom_navigation_library"
    )

    val categories = navigationDestinationOf(
        id = R.id.bottom_navigation_categories,
        name = "categories"
    )

    val categoryDetail = navigationDestinationOf(
        id = R.id.categoryDetailsFragment,
        name = "category_details"
    )

    val libraryEpisodes = navigationDestinationOf(
        id = R.id.libraryEpisodesFragment,
        name = "library_episodes"
    )

    val episodeDetails = navigationDestinationOf(
        id = R.id.episodeDetailsDialog,
        name = "episode_details"
    )

    val podcastDetails = navigationDestinationOf(
        id = R.id.podcastDetailsFragment,
        name = "podcast_details"
    )

    // Settings
    val settings = navigationDestinationOf(
        id = R.id.settingsFragmentNavigation,
        name = "settings"
    )

    val restorePurchase = navigationDestinationOf(
        id = R.id.restorePurchaseDialogFragment,
        name = "restore_purchase"
    )

    val playerSettings = navigationDestinationOf(
        id = R.id.playerSettingsFragment,
        name = "player_settings",
    )

    /**
     * Shares libraryEpisodesFragment's id with libraryEpisodes, so both open the same graph
     * destination and differ only by name.
     */
    val downloads = navigationDestinationOf(
        id = R.id.libraryEpisodesFragment,
        name = "downloads"
    )

    val developerOptions = navigationDestinationOf(
        id = R.id.developerOptionsFragment,
        name = "developer_options"
    )

    val batteryRestrictions = navigationDestinationOf(
        id = R.id.backgroundPlaybackFragment,
        name = "battery_restrictions"
    )

    val manageSubscription = navigationDestinationOf(
        id = R.id.manageSubscriptionFragment,
        name = "manage_subscription"
    )
}
