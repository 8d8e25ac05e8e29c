/*
 * A file-private singleton callback taking an episode and its download state; invoke ignores both
 * and returns without side effects.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState

private object LibraryEpisodeDownloadIconPreviewAction: (EpisodeUIModel, EpisodeDownloadState) -> Unit {
    override fun invoke(episode: EpisodeUIModel, downloadState: EpisodeDownloadState) {
        // Preview no-op.
    }
}
