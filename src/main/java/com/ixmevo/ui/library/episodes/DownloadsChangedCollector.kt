/*
 * Each emitted download-state map only triggers work: downloads are reloaded, then the downloaded
 * tab's empty state is checked, and the map's contents are never read.
 */
package com.ixmevo.ui.library.episodes

import com.ixmevo.shared.feature.common.EpisodeType
import com.ixmevo.shared.feature.download.EpisodeDownloadState
import kotlinx.coroutines.flow.FlowCollector

class DownloadsChangedCollector(
    private val viewModel: LibraryEpisodesViewModel
) : FlowCollector<Map<String, EpisodeDownloadState>> {
    override suspend fun emit(value: Map<String, EpisodeDownloadState>) {
        viewModel.reloadDownloads()
        viewModel.showEmptyStateIfNeeded(EpisodeType.DOWNLOADED)
    }
}
