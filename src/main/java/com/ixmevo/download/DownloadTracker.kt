/*
 * Keeps an in-memory map from request id to Media3 Download, filled from the download manager's
 * index, and uses it to start or cancel downloads through IxmevoDownloadService. The map is loaded
 * once on construction and reloaded before each toggle, so a toggle acts on the index's current
 * contents rather than on an older snapshot. Removing everything goes straight to the service
 * without touching the map.
 */
package com.ixmevo.download

import android.content.Context
import android.net.Uri
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadIndex
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.offline.DownloadService
import com.ixmevo.events.error.FirebaseCrashlyticsLogger
import com.ixmevo.utils.requestId
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.io.use

/**
 * Tracks media that has been downloaded.
 */
class DownloadTracker(
    val context: Context,
    downloadManager: DownloadManager,
    private val crashlyticsLogger: FirebaseCrashlyticsLogger,
) {
    /**
     * Keyed by requestId() of each download, which toggleDownload compares against the id it is
     * given.
     */
    private val downloads: ConcurrentHashMap<String, Download> = ConcurrentHashMap()
    private val downloadIndex: DownloadIndex = downloadManager.downloadIndex

    init {
        // Init blocks run in declaration order, so both fields above are already set when loading
        // starts.
        loadDownloads()
    }

    private fun loadDownloads() {
        try {
            // use closes the cursor even if reading throws partway through.
            downloadIndex.getDownloads().use { loadedDownloads ->
                while (loadedDownloads.moveToNext()) {
                    val download = loadedDownloads.download
                    downloads[download.requestId()] = download
                }
            }
        } catch (e: IOException) {
            // Index could not be read; keep whatever was loaded so far
        }
    }

    fun toggleDownload(id: String, uri: Uri, name: String) {
        try {
            // Clearing first drops entries that have left the index since the last load, so a
            // finished removal is not mistaken for a present download.
            downloads.clear()
            loadDownloads()
            if (downloads.containsKey(id)) {
                val download: Download? = downloads[id]
                download?.let {
                    // The final false starts the service as a regular service rather than a
                    // foreground one.
                    DownloadService.sendRemoveDownload(
                        context,
                        IxmevoDownloadService::class.java,
                        it.requestId(),
                        false
                    )
                }
            } else {
                // The episode name travels as UTF-8 bytes in the request data, which the service's
                // notification decodes back into text.
                DownloadService.sendAddDownload(
                    context,
                    IxmevoDownloadService::class.java,
                    DownloadRequest.Builder(id, uri)
                        .setData(Util.getUtf8Bytes(name))
                        .build(),
                    false
                )
            }
        } catch (e: Exception){
            // Any failure here, including from starting the service, is logged as non-fatal and
            // the toggle is dropped.
            crashlyticsLogger.recordNonFatalException(e)
        }
    }

    fun removeAllEpisodes(){
        DownloadService.sendRemoveAllDownloads(
            context,
            IxmevoDownloadService::class.java,
            false
        )
    }
}
