/*
 * Function object that accepts an episode and its download state, ignores both and returns Unit.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.download.EpisodeDownloadState

private class LibraryEpisodeContentNoOpDownloadAction : (EpisodeUIModel, EpisodeDownloadState) -> Unit {
    override fun invoke(EpisodeUIModel: EpisodeUIModel, EpisodeDownloadState: EpisodeDownloadState) = Unit
}
