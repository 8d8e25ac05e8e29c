/*
 * Extension helpers on `Context` and `Activity` for toasts, stopping the player, reaching the Cast
 * session, sharing an episode link, creating a notification channel, hiding the keyboard and
 * probing for a browser. Each function stands alone and reads its system services when called.
 */
package com.ixmevo.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.ixmevo.R
import com.ixmevo.ui.episode.EpisodeUIModel

fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showShortToast(messageResId: Int) {
    Toast.makeText(this, getText(messageResId), Toast.LENGTH_SHORT).show()
}

fun Context.stopPlayerService() {
    val intent = Intent()
    // Goes through `LocalBroadcastManager`, so only receivers registered in this process for this
    // action get it.
    intent.action = "destroy_player"
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * Null when there is no current Cast session.
 */
fun Context.getRemoteMediaClient(): RemoteMediaClient? = CastContext.getSharedInstance(this).sessionManager.currentCastSession?.remoteMediaClient

fun Activity.shareEpisode(episode: EpisodeUIModel, slug: String) {

    val appName = "Audiocast"
    val shareUrl = "www.audiocast.example/$slug/${episode.id}"
    val intent = ShareCompat.IntentBuilder.from(this)
        .setChooserTitle(appName)
        .setType("text/plain")
        .setText(shareUrl)
        .intent
    // Starting the share only when an app can handle it avoids an `ActivityNotFoundException`.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Activity.setupNotificationsChannel(channelResourceId: Int) {
    val channelId = getString(channelResourceId)
    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Notification channels exist only from API 26; on older versions this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channels = notificationManager.notificationChannels
        // Creates the channel only if no channel with this id exists, so repeated calls are
        // harmless.
        if (channels.none { channel -> channel.id == channelId }) {
            val notificationChannel =
                NotificationChannel(
                    channelId,
                    getString(R.string.notification_channel_new_messages_name),
                    NotificationManager.IMPORTANCE_LOW

                )
            notificationChannel.setShowBadge(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val currentFocus = currentFocus
    // With no focused view the token is null.
    imm.hideSoftInputFromWindow(
        currentFocus?.getWindowToken(),
        0
    )
}

fun Context.hasBrowserInstalled(): Boolean {
    // Any app that can open this fixed https link counts as a browser.
    val url = "https://google.com"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // `run` only executes when an activity resolves, and its `return` leaves the whole function
    // with true.
    intent.resolveActivity(packageManager)?.run {
        return true
    }
    return false
}
