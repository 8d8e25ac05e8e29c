/*
 * Runs Media3 downloads as a foreground service, taking its DownloadManager from Koin and showing
 * one notification that lists the active downloads. The notification objects are created in
 * onCreate, after the base class's own setup, and the same builder is reused for every
 * notification update. Downloads waiting on requirements are scheduled through the platform job
 * scheduler.
 */
package com.ixmevo.download

import android.app.Notification
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import com.ixmevo.R
import com.ixmevo.ui.main.MainActivity
import org.koin.android.ext.android.inject

/** Foreground service for managing downloads.  */
class IxmevoDownloadService : DownloadService(
    foregroundNotificationId,
    DownloadService.DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    channelId,
    R.string.exo_download_notification_channel_name,
    0) {

    private lateinit var notificationHelper: DownloadNotificationHelper
    private lateinit var notificationBuilder: NotificationCompat.Builder
    /**
     * Koin resolves this lazily, on the first getDownloadManager call from the base service.
     */
    private val downloadsManager: DownloadManager by inject()
    /**
     * Job id given to PlatformScheduler; it must not clash with other job ids the app schedules.
     */
    private val jobId: Int = 1

    override fun onCreate() {
        super.onCreate()
        notificationHelper = DownloadNotificationHelper(this, channelId)
        notificationBuilder = NotificationCompat.Builder(this, channelId)
    }

    override fun getDownloadManager(): DownloadManager = downloadsManager

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {

        val style = NotificationCompat.InboxStyle()

        var downloadsCount = 0
        // Only downloads in STATE_DOWNLOADING are counted and listed; with three downloads of
        // which two are active, the title gets 2 and 3, and each active one adds a line such as
        // "45% Episode name" decoded from its request data.
        downloads.forEach { download ->
            if (download.state == Download.STATE_DOWNLOADING) {
                downloadsCount++
                style.addLine("${download.percentDownloaded.toInt()}% ${Util.fromUtf8Bytes(download.request.data)}")
            }
        }

        // The shared builder keeps whatever earlier calls set, so each call sets every field
        // again.
        notificationBuilder.apply {
            setSmallIcon(R.drawable.ic_file_download_black_24dp)
            setContentTitle(
                getString(R.string.downloding_x_out_of_y, downloadsCount, downloads.size)
            )
            setStyle(style)
            setContentIntent(openDownloadsScreen())
            // On Android 12 and later this asks the system to show the notification at once
            // instead of delaying it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
                setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
            }
            // Zero max and progress with indeterminate set give an animated bar, since
            // per-download percentages are in the lines.
            setProgress(0, 0, true)
            setOngoing(true)
        }

        return notificationBuilder.build()
    }

    override fun getScheduler(): Scheduler {
        return PlatformScheduler(this, jobId)
    }

    private fun openDownloadsScreen(): PendingIntent {
        return MainActivity.getDeepLinkPendingIntent(this, "downloads")
    }

    companion object {
        /**
         * The base class and the builders made in onCreate share this channel id, so all
         * notifications post to the same channel.
         */
        private const val channelId = "download_channel"
        const val foregroundNotificationId = 1
    }
}
