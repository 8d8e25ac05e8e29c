/*
 * Builds a media3 player notification with the app's own drawables and no custom actions. The only
 * changed behavior picks the compact-view buttons from the actions the notification currently
 * lists. They go in order: rewind, then pause or play depending on the player's state, then fast
 * forward, and any action that is absent is skipped.
 */
package com.ixmevo.ui.player

import android.content.Context
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import com.ixmevo.R

/**
 * Custom NotificationsManager is used only to modify getActionIndicesForCompactView() method
 * to return correct indices depending on the available actions in is being called with. We need this since original one has to know all indices of
 * actions at the time of calling
 */
@UnstableApi
class CustomPlayerNotificationsManager(
    val context: Context,
    channelId: String,
    notificationId: Int,
    mediaDescriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter,
    notificationListener: PlayerNotificationManager.NotificationListener,
) : PlayerNotificationManager(
    context,
    channelId,
    notificationId,
    mediaDescriptionAdapter,
    notificationListener,
    CustomActionRecieverImpl(),
    R.drawable.exo_notification_small_icon,
    R.drawable.exo_notification_play,
    R.drawable.exo_notification_pause,
    R.drawable.exo_notification_stop,
    R.drawable.exo_notification_rewind,
    R.drawable.exo_notification_fastforward,
    R.drawable.exo_notification_previous,
    R.drawable.exo_notification_next,
    null
) {

    /**
     * A player counts as playing only when it exists, is neither ended nor idle, and has
     * playWhenReady set, so a buffering player shows pause.
     */
    private fun isPlaying(player: Player?): Boolean =
        player != null &&
            player.playbackState != Player.STATE_ENDED &&
            player.playbackState != Player.STATE_IDLE &&
            player.playWhenReady

    override fun getActionIndicesForCompactView(
        actionNames: MutableList<String>,
        player: Player
    ): IntArray {

        val indexRew = actionNames.indexOf(PlayerNotificationManager.ACTION_REWIND)
        val indexPause = actionNames.indexOf(PlayerNotificationManager.ACTION_PAUSE)
        val indexPlay = actionNames.indexOf(PlayerNotificationManager.ACTION_PLAY)
        val indexFfwd = actionNames.indexOf(PlayerNotificationManager.ACTION_FAST_FORWARD)

        // At most three slots get filled because play and pause exclude each other, and counter
        // tracks how many. For example, [previous, rewind, pause, fast forward, next] on a playing
        // player gives [1, 2, 3], and without rewind the result is cut to two entries.
        val defaultActions = IntArray(3)
        var counter = 0
        if (indexRew != -1) {
            defaultActions[counter] = indexRew
            counter++
        }
        if (isPlaying(player) && indexPause != -1) {
            defaultActions[counter] = indexPause
            counter++
        } else if (!isPlaying(player) && indexPlay != -1) {
            defaultActions[counter] = indexPlay
            counter++
        }
        if (indexFfwd != -1) {
            defaultActions[counter] = indexFfwd
            counter++
        }
        return defaultActions.copyOfRange(0, counter)
    }
}
