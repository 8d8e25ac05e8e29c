/*
 * Stateless extension helpers that wrap Android and Cast framework calls for UI and platform
 * chores, each acting at once through the receiver's system services or by starting an activity.
 * The two share helpers build a plain-text ACTION_SEND intent, hand the URL to the caller's
 * analytics callback, and then open a chooser; only envoyShare attaches a broadcast receiver to
 * learn the chosen target. getAppLocale narrows the device language to a fixed supported set,
 * falling back to English.
 */
package com.ixmevo.shared.utils

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.ixmevo.shared.R
import com.ixmevo.shared.feature.common.EpisodeUIModel
import com.ixmevo.shared.feature.sharing.ShareBroadcastReceiver
import com.ixmevo.shared.test.NoTest
import java.util.Locale

@NoTest
fun Context.showLongToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

@NoTest
fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@NoTest
fun Context.showShortToast(@StringRes messageResId: Int) {
    Toast.makeText(this, getText(messageResId), Toast.LENGTH_SHORT).show()
}

@NoTest
fun Context.stopPlayerService() {
    val intent = Intent()
    // Sent through LocalBroadcastManager, so only receivers registered in this process for this
    // exact action string get it.
    intent.action = "destroy_player"
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

@NoTest
fun Context.getRemoteMediaClient(): RemoteMediaClient? {
    val sessionManager: SessionManager = CastContext.getSharedInstance(this).sessionManager
    val session: CastSession? = sessionManager.currentCastSession
    // Null when no Cast session is current.
    return session?.remoteMediaClient
}

@NoTest
fun Activity.shareEpisode(episode: EpisodeUIModel, slug: String, logAnalytics: (url: String) -> Unit) {
    val url = "www.podcasts.example/$slug/${episode.id}"

    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        // The shared text is the localized share label, a colon, then the URL.
        putExtra(Intent.EXTRA_TEXT, "${resources.getText(R.string.share)}: $url")
        type = "text/plain"
    }

    // Runs before the chooser opens, so the share is logged even if the user then cancels.
    logAnalytics(url)

    // The chooser title is a fixed string, not a resource.
    val shareIntent = Intent.createChooser(sendIntent, "Episode share")
    startActivity(shareIntent)
}

@NoTest
fun Activity.envoyShare(url: String, logAnalytics: (url: String) -> Unit) {
    // The receiver is given to the chooser as its IntentSender so it learns which target was
    // picked; request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares.
    // Mutable: the chooser adds the chosen component to it.
    val pendingIntent = PendingIntent.getBroadcast(
        this, 100,
        Intent(this, ShareBroadcastReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )

    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        type = "text/plain"
    }

    // Logged before the chooser opens, as in shareEpisode.
    logAnalytics(url)

    val shareIntent = Intent.createChooser(sendIntent, "Envoy gift share", pendingIntent.intentSender)
    startActivity(shareIntent)
}

@NoTest
fun Activity.setupNotificationsChannel(@StringRes channelResourceId: Int) {
    // The resolved string doubles as the channel id, so the same resource always maps to the same
    // channel.
    val channelId = getString(channelResourceId)
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Create notification channel if it doesn't exist and API level supports it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // check if channel already exists
        if (manager.notificationChannels.any { it.id == channelId }) return

        // The channel name comes from a fixed resource whatever channelResourceId is; low
        // importance keeps its notifications silent.
        val channel = NotificationChannel(
            channelId,
            getString(R.string.notification_channel_new_messages_name),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(true)
        manager.createNotificationChannel(channel)
    }
}

@NoTest
fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Flags 0 hides the keyboard even if it was shown explicitly; when nothing has focus a null
    // token is passed.
    imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

@NoTest
fun Context.hasBrowserInstalled(): Boolean {
    // A fixed https URL is used as a probe: any installed app that can view it counts as a
    // browser.
    val url = Uri.parse("https://google.com")
    val intent = Intent(Intent.ACTION_VIEW, url)
    return intent.resolveActivity(packageManager) != null
}

fun Context.getAppLocale(): Locale {
    // Device locales whose language is sv, no, fi or en are kept; any other language falls back to
    // English.
    val acceptedLocales = listOf(Locale("sv"), Locale("no"), Locale("fi"), Locale.ENGLISH)
    val deviceLocale = resources.configuration.locales.get(0)
    val hasAppLocaleSupport = acceptedLocales.any { it.language == deviceLocale.language }
    // The device locale is returned whole, region included, so sv_SE stays sv_SE, while de_DE
    // becomes Locale.ENGLISH.
    return if (hasAppLocaleSupport) deviceLocale else Locale.ENGLISH
}
