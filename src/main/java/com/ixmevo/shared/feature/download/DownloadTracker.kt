/*
 * Keeps an in-memory copy of the download index, keyed by request id, and uses it to decide
 * whether an episode toggle adds or removes a download through IxmevoDownloadService. The map is
 * filled once at construction and rebuilt from the index on every toggle, so each decision follows
 * the index rather than an older snapshot. Any exception during a toggle is recorded as non-fatal
 * instead of being thrown.
 */
package com.ixmevo.shared.feature.download

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.ixmevo.shared.analytics.crashlytics.FirebaseCrashlyticsLogger
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import androidx.media3.exoplayer.offline.Download

class DownloadTracker(
    val context: Context,
    downloadManager: DownloadManager,
    private val crashlyticsLogger: FirebaseCrashlyticsLogger,
) {
    private val downloads = ConcurrentHashMap<String, Download>()
    private val downloadIndex: DownloadIndex = downloadManager.downloadIndex

    init {
        loadDownloads()
    }

    /**
     * Reads every row of the download index into the map; use closes the cursor even when reading
     * a row fails.
     */
    private fun loadDownloads() {
        try {
            val cursor = downloadIndex.getDownloads()
            cursor.use {
                while (cursor.moveToNext()) {
                    val download = cursor.download
                    downloads[download.requestId()] = download
                }
            }
        } catch (e: IOException) {
            // An unreadable download index leaves the map as loaded so far
        }
    }

    fun toggleDownload(id: String, uri: Uri, name: String) {
        try {
            // Clearing first drops ids that have left the index since the last load, so a stale
            // entry cannot turn an add into a remove.
            downloads.clear()
            loadDownloads()

            if (downloads.containsKey(id)) {
                val download = downloads[id]
                download?.let {
                    // The final false sends the request without asking the service to start in the
                    // foreground.
                    DownloadService.sendRemoveDownload(
                        this.context,
                        IxmevoDownloadService::class.java,
                        it.requestId(),
                        false
                    )
                }
            } else {
                // The episode name travels with the request as UTF-8 bytes in its data.
                DownloadService.sendAddDownload(
                    this.context, IxmevoDownloadService::class.java,
                    DownloadRequest.Builder(id, uri)
                        .setData(Util.getUtf8Bytes(name))
                        .build(),
                    false
                )
            }
        } catch (e: Exception) {
            crashlyticsLogger.recordNonFatalException(e)
        }
    }

    fun removeAllEpisodes() {
        DownloadService.sendRemoveAllDownloads(
            this.context,
            IxmevoDownloadService::class.java,
            false
        )
    }
}
