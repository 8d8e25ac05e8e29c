/*
 * Handles a tap on a standing content item by first sending a home analytics event built from the
 * item and its full list, then navigating to the episode or podcast screen by id. The analytics
 * call runs before the type check, so every tapped item is tracked.
 */
package com.ixmevo.ui.main.home

import com.ixmevo.shared.analytics.facadeV2.HomeAnalytics
import com.ixmevo.ui.main.home.composeV2.StandingContentItem
import com.ixmevo.ui.main.home.composeV2.analytics.trackHomeEvent

/**
 * Non-anonymous version of:
 * ```
 * { item, items ->
 *     componentAnalytics.trackHomeEvent(item, items)
 *     when (item) {
 *         is Episode -> item.id?.let(navigateToEpisode)
 *         is Podcast -> item.id?.let(navigateToPodcast)
 *     }
 * }
 * ```
 */
class StandingContentClickHandler(
    private val componentAnalytics: HomeAnalytics,
    private val navigateToEpisode: (episodeId: Long) -> Unit,
    private val navigateToPodcast: (podcastId: Long) -> Unit,
) : (StandingContentItem, List<StandingContentItem>) -> Unit {
    override fun invoke(item: StandingContentItem, items: List<StandingContentItem>) {
        componentAnalytics.trackHomeEvent(item, items)
        // An Episode or Podcast with a null id, or any other subtype, is tracked but causes no
        // navigation.
        when (item) {
            is StandingContentItem.Episode -> item.id?.let(navigateToEpisode)
            is StandingContentItem.Podcast -> item.id?.let(navigateToPodcast)
            else -> Unit
        }
    }
}
