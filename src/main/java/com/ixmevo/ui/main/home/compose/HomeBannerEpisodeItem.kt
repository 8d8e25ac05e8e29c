/*
 * Renders one banner episode card for a lazy list row. It takes the episode at itemIndex from
 * episodes and passes the whole list, both player view models, the navigate callback, analytics
 * and the index on to HomeBannerEpisodeCard.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixmevo.shared.analytics.facade.EpisodeAnalyticsLoggerFacade
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.player.PlayerStatesViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.ui.common.ImmutableListWrapper

@Composable
internal fun LazyItemScope.HomeBannerEpisodeItem(
    items: List<EpisodeUIModel>,
    itemIndex: Int,
    episodes: ImmutableListWrapper<EpisodeUIModel>,
    playerViewModel: PlayerViewModel,
    playerStatesViewModel: PlayerStatesViewModel,
    navigate: (Long) -> Unit,
    episodeAnalytics: EpisodeAnalyticsLoggerFacade,
) {
    val item = items[itemIndex]

    // Indexing throws if itemIndex is outside episodes.items, so callers must keep it below that
    // list's size.
    val episode = episodes.items[itemIndex]

    HomeBannerEpisodeCard(
        episode = episode,
        episodes = episodes,
        playerViewModel = playerViewModel,
        playerStatesViewModel = playerStatesViewModel,
        navigate = navigate,
        episodeAnalytics = episodeAnalytics,
        index = itemIndex,
    )
}
