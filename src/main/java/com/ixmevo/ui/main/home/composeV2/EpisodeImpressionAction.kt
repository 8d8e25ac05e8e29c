/*
 * Zero-argument callback that, when invoked, passes the episode held by its list item to the
 * impression-tracking function.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.ui.main.home.composeV2.viewModel.EpisodesListViewModel

internal class EpisodeImpressionAction(
    private val trackImpression: (EpisodeUIModel) -> Unit,
    private val item: EpisodesListViewModel.Item,
) : Function0<Unit> {
    override fun invoke() {
        trackImpression(item.episode)
    }
}
