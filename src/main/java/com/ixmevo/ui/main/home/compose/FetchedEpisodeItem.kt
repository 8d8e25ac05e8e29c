/*
 * Renders one lazy-list row as a fetched-episode card, handing the card the episode at the given
 * index, the whole wrapped list, both player view models and the navigation callback.
 */
package com.ixmevo.ui.main.home.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ixmevo.ui.common.ImmutableListWrapper
import com.ixmevo.ui.episode.EpisodeUIModel
import com.ixmevo.ui.player.PlayerStatesViewModel
import com.ixmevo.ui.player.PlayerViewModel

@Composable
internal fun LazyItemScope.FetchedEpisodeItem(
    items: List<EpisodeUIModel>,
    index: Int,
    episodes: ImmutableListWrapper<EpisodeUIModel>,
    playerViewModel: PlayerViewModel,
    playerStatesViewModel: PlayerStatesViewModel,
    navigate: (Long) -> Unit,
) {
    items[index]
    // The card's episode comes from episodes.items, so index must be a valid position in that list
    // or this throws.
    val episode = episodes.items[index]
    FetchedEpisodeCard(
        episode,
        episodes,
        playerViewModel,
        playerStatesViewModel,
        navigate
    )
}
