/*
 * Turns push messages that Braze does not handle into system notifications and passes new
 * messaging tokens to the Koin-provided push client. A message's data "destination" value rides in
 * the tap intent to MainActivity, and a process-wide counter numbers the notifications.
 */
package com.ixmevo

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixmevo.shared.feature.notifications.PushNotificationsClient
import com.ixmevo.shared.test.NoTest
import com.ixmevo.ui.main.MainActivity
import org.koin.android.ext.android.getKoinScope

@NoTest
class FirebaseService : FirebaseMessagingService() {

    companion object {
        private val NOTIFICATION_CHANNEL_ID = R.string.notification_channel_new_messages_id

        /**
         * Post-incremented per notification (0, 1, 2…), so each notification gets its own id and
         * none replaces another; it restarts at 0 with the process.
         */
        var notificationId = 0

    }

    /**
     * Looked up lazily, on the first token refresh.
     */
    private val pushNotificationsClient: PushNotificationsClient by lazy { getKoinScope().get() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // Braze returns true for messages it handled itself; only the rest reach showNotification.
        if (!BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
            showNotification(remoteMessage)
        }
    }

    private fun showNotification(remoteMessage: RemoteMessage) {
        val channelId = getString(NOTIFICATION_CHANNEL_ID)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val destination = remoteMessage.data["destination"]
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_ixmevo_notification)
                .setColor(ContextCompat.getColor(this, R.color.ixmevo_licorice))
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(getPendingIntent(destination))

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId++, notificationBuilder.build())
    }

    private fun getPendingIntent(destination: String?): PendingIntent? {
        val intent = Intent(this, MainActivity::class.java)
        // If MainActivity is already on top, it receives this intent instead of a new instance
        // being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("destination", destination)
        // The time-based request code keeps each notification's PendingIntent distinct, so
        // FLAG_UPDATE_CURRENT does not rewrite an earlier one's destination extra.
        return PendingIntent.getActivity(applicationContext, System.currentTimeMillis().toInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    override fun onNewToken(newToken: String) {
        pushNotificationsClient.register(newToken)
    }
}
