/*
 * A file-private singleton callback taking one episode and doing nothing with it.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeUIModel

private object NoOpEpisodeAction2: (EpisodeUIModel) -> Unit {
    override fun invoke(episode: EpisodeUIModel) {
    }
}
