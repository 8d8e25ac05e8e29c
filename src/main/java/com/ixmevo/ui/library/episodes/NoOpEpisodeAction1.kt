/*
 * A file-private singleton episode callback whose invoke ignores the episode given.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeUIModel

private object NoOpEpisodeAction1: (EpisodeUIModel) -> Unit {
    override fun invoke(episode: EpisodeUIModel) {
    }
}
