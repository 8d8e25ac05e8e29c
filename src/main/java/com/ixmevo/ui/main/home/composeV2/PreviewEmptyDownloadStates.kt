/*
 * Returns a new, empty map of episode download states on every call.
 */
package com.ixmevo.ui.main.home.composeV2

import com.ixmevo.shared.feature.download.EpisodeDownloadState

internal object PreviewEmptyDownloadStates : () -> Map<String, EpisodeDownloadState> {
    override fun invoke(): Map<String, EpisodeDownloadState> = mutableMapOf()
}
