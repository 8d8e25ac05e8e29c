/*
 * Gives the player notification no custom actions: it creates an empty action map, lists no action
 * names for any player, and ignores any custom action intent it receives.
 */
package com.ixmevo.ui.player

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager

@UnstableApi
class CustomActionRecieverImpl : PlayerNotificationManager.CustomActionReceiver {
    override fun createCustomActions(context: Context, instanceId: Int): MutableMap<String, NotificationCompat.Action> {
        return mutableMapOf()
    }

    override fun getCustomActions(player: Player): MutableList<String> {
        return mutableListOf()
    }

    override fun onCustomAction(player: Player, action: String, intent: Intent) {}
}
