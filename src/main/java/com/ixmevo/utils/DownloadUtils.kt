/*
 * Turns the media download manager's state into one map from request id to the episode download
 * state the UI uses. Progress comes from the in-memory current downloads, while the persisted
 * index decides every entry's final state.
 */
package com.ixmevo.utils

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.ui.episode.EpisodeDownloadState
import kotlin.io.use

fun Download.requestId(): String = request.id

fun DownloadManager.getDownloadStates(): HashMap<String, EpisodeDownloadState> {
    val map = hashMapOf<String, EpisodeDownloadState>()
    // First pass records only live progress, e.g. 37.8% gives `Downloading(37)`.
    currentDownloads.forEach { download ->
        if(download.state == Download.STATE_DOWNLOADING) {
            map[download.requestId()] = EpisodeDownloadState.Downloading(download.percentDownloaded.toInt())
        }
    }
    // `use` closes the index cursor even if reading throws.
    downloadIndex.downloads.use {
        while(it.moveToNext()) {
            val download = it.download
            map[download.requestId()] = when(download.state) {
                Download.STATE_QUEUED -> EpisodeDownloadState.Queued
                // Keeps the first pass's progress when it exists, otherwise starts at 0.
                Download.STATE_DOWNLOADING -> map[download.requestId()] ?: EpisodeDownloadState.Downloading(0)
                Download.STATE_COMPLETED -> EpisodeDownloadState.Downloaded
                Download.STATE_FAILED -> EpisodeDownloadState.Failed
                else -> EpisodeDownloadState.NotDownloaded
            }
        }
    }
    return map
}
