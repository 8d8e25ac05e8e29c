/*
 * Episode UI action that accepts any model and does nothing.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeUIModel

object NoOpEpisodeUiAction : (EpisodeUIModel) -> Unit {
    override fun invoke(it: EpisodeUIModel) {
        //NoOp
    }
}
