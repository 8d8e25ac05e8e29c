/*
 * Runs episode downloads as a Media3 foreground service. It uses the DownloadManager injected by
 * Koin, with PlatformScheduler job 1 to restart work once requirements are met. It also supplies
 * the notification shown while downloads run. One notification builder, created in onCreate, is
 * reused on every refresh, so settings applied earlier stay on it. Each refresh lists the active
 * downloads, counts them against the total, and links to the downloads deep link.
 */
package com.ixmevo.shared.feature.download

import android.app.Notification
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.PlatformScheduler
import androidx.media3.exoplayer.scheduler.Scheduler
import com.ixmevo.shared.R
import com.ixmevo.shared.platform.GetPendingIntent
import org.koin.android.ext.android.inject

/**
 * The arguments are the notification id, the default update interval, the channel id, the channel
 * name resource, and 0 for no channel description resource.
 */
class IxmevoDownloadService : DownloadService(
    foregroundNotificationId,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    channelId,
    R.string.exo_download_notification_channel_name,
    0,
) {

    private val getPendingIntent: GetPendingIntent by inject()

    private lateinit var notificationHelper: DownloadNotificationHelper
    private lateinit var notificationBuilder: NotificationCompat.Builder

    override fun onCreate() {
        super.onCreate()
        notificationHelper = DownloadNotificationHelper(this, channelId)
        // This needs a Context, so it is built here; calling getForegroundNotification before
        // onCreate would fail on the lateinit.
        notificationBuilder = NotificationCompat.Builder(this, channelId)
    }

    private val downloadsManager: DownloadManager by inject()

    override fun getDownloadManager(): DownloadManager {
        return downloadsManager
    }

    private val jobId = 1

    override fun getScheduler(): Scheduler {
        return PlatformScheduler(this, jobId)
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int,
    ): Notification {
        val downloadsNotifications = NotificationCompat.InboxStyle()

        var downloadsCount = 0

        // Only actively downloading items are listed and counted, and downloads.size counts every
        // download. For example, 2 downloading out of 3 passes 2 and 3 to the title.
        for (download in downloads) {
            if (download.state == Download.STATE_DOWNLOADING) {
                // The percentage is truncated, so 42.9 shows as 42. The request data bytes are
                // decoded as UTF-8 text for the label.
                downloadsCount++
                downloadsNotifications.addLine("${download.percentDownloaded.toInt()}% ${Util.fromUtf8Bytes(download.request.data)}")
            }
        }

        notificationBuilder.setSmallIcon(R.drawable.ic_file_download_black_24dp)
        notificationBuilder.setContentTitle(getString(R.string.downloding_x_out_of_y, downloadsCount, downloads.size))
        notificationBuilder.setStyle(downloadsNotifications)
        notificationBuilder.setContentIntent(openDownloadsScreen())
        // Asks Android 12 and later to show the notification at once instead of deferring it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationBuilder
                .setForegroundServiceBehavior(
                    NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE,
                )
        }
        // Shows an indeterminate bar, whatever the individual percentages are.
        notificationBuilder.setProgress(0, 0, true)
        notificationBuilder.setOngoing(true)
        return notificationBuilder.build()
    }

    private fun openDownloadsScreen(): PendingIntent {
        return getPendingIntent.getDeepLinkPendingIntent(
            this,
            "downloads",
        )
    }

    companion object {
        /**
         * The constructor uses the same id to create the channel that the builder posts to.
         */
        private const val channelId = "download_channel"
        const val foregroundNotificationId = 1
    }
}
