/*
 * Function object that takes an episode and an episode list, ignores both and returns Unit.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeUIModel

private class LibraryEpisodeContentNoOpListAction : (EpisodeUIModel, List<EpisodeUIModel>) -> Unit {
    override fun invoke(EpisodeUIModel: EpisodeUIModel, listEpisode: List<EpisodeUIModel>) = Unit
}
