/*
 * Builds a map from request id to episode download state. It takes live progress from the
 * manager's current downloads, then overwrites entries with each row of the download index.
 */
package com.ixmevo.shared.feature.download

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import com.ixmevo.shared.test.NoTest
import java.util.HashMap

@NoTest
@OptIn(UnstableApi::class)
fun Download.requestId() = this.request.id

@NoTest
@OptIn(UnstableApi::class)
fun DownloadManager.getDownloadStates(): HashMap<String, EpisodeDownloadState> {
    val downloadingStates = hashMapOf<String, EpisodeDownloadState>()
    currentDownloads.forEach {
        if (it.state == Download.STATE_DOWNLOADING) {
            // toInt truncates, so 42.9 percent becomes 42.
            downloadingStates[it.requestId()] = EpisodeDownloadState.Downloading(it.percentDownloaded.toInt())
        }
    }

    val cursor = this.downloadIndex.getDownloads()
    cursor.use {
        while (cursor.moveToNext()) {
            val download = cursor.download
            downloadingStates[download.requestId()] = when(download.state) {
                // Index rows replace first-pass entries, except that a downloading row keeps the
                // live percentage found there, defaulting to 0 when the download was not among the
                // current downloads.
                Download.STATE_DOWNLOADING -> downloadingStates[download.requestId()] ?: EpisodeDownloadState.Downloading(0)
                Download.STATE_COMPLETED -> EpisodeDownloadState.Downloaded
                Download.STATE_FAILED -> EpisodeDownloadState.Failed
                Download.STATE_QUEUED -> EpisodeDownloadState.Queued
                // Stopped, removing and restarting rows, like any other unlisted state, all report
                // as not downloaded.
                Download.STATE_STOPPED, Download.STATE_REMOVING, Download.STATE_RESTARTING -> EpisodeDownloadState.NotDownloaded
                else -> EpisodeDownloadState.NotDownloaded
            }
        }
    }

    return downloadingStates
}
