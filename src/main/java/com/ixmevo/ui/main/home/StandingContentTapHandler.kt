/*
 * Reacts to a standing content tap by tracking it through the home analytics with the item and its
 * surrounding list, then opening the matching episode or podcast screen using the item's id.
 * Tracking happens for each item, whatever its type.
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
class StandingContentTapHandler(
    private val componentAnalytics: HomeAnalytics,
    private val navigateToEpisode: (episodeId: Long) -> Unit,
    private val navigateToPodcast: (podcastId: Long) -> Unit,
) : (StandingContentItem, List<StandingContentItem>) -> Unit {
    override fun invoke(item: StandingContentItem, items: List<StandingContentItem>) {
        componentAnalytics.trackHomeEvent(item, items)
        // Navigation only happens for an Episode or Podcast whose id is not null; anything else
        // stops after tracking.
        when (item) {
            is StandingContentItem.Episode -> item.id?.let(navigateToEpisode)
            is StandingContentItem.Podcast -> item.id?.let(navigateToPodcast)
            else -> Unit
        }
    }
}
