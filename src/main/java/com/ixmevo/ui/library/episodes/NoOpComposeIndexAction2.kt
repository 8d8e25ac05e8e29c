/*
 * A file-private singleton callback that accepts an episode model and index, then ignores them.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeModelCompose

private object NoOpComposeIndexAction2: (EpisodeModelCompose, Int) -> Unit {
    override fun invoke(episode: EpisodeModelCompose, index: Int) {
    }
}
