/*
 * A file-private singleton callback taking an episode model and an index, ignoring both.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeModelCompose

private object NoOpComposeIndexAction1: (EpisodeModelCompose, Int) -> Unit {
    override fun invoke(episode: EpisodeModelCompose, index: Int) {
    }
}
