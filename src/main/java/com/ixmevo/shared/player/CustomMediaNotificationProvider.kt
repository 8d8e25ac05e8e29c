/*
 * Rebuilds the media notification's action list around the session's first button, with fixed
 * rewind and forward buttons on either side of it, and then hands that list to the default
 * provider, which builds the actual notification actions.
 */
package com.ixmevo.shared.player

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.media3.session.CommandButton
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.ixmevo.shared.test.NoTest

@NoTest
class CustomMediaNotificationProvider(context: Context) : DefaultMediaNotificationProvider(context) {
    override fun addNotificationActions(
        mediaSession: MediaSession,
        mediaButtons: ImmutableList<CommandButton>,
        builder: NotificationCompat.Builder,
        actionFactory: MediaNotification.ActionFactory
    ): IntArray {
        // The first session button is taken as play/pause, and any further session buttons are
        // dropped whenever it exists.
        val playPauseCommandButton = mediaButtons.getOrNull(0)
        val buttons = if (playPauseCommandButton != null) {
            ImmutableList.builder<CommandButton>().apply {
                add(NotificationPlayerCustomCommandButton.REWIND.commandButton)
                add(playPauseCommandButton)
                add(NotificationPlayerCustomCommandButton.FORWARD.commandButton)
            }.build()
        } else mediaButtons
        // The returned IntArray comes from the default provider for the rebuilt list.
        return super.addNotificationActions(mediaSession, buttons, builder, actionFactory)
    }
}
