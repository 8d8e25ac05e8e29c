package com.ixmevo.shared.player

import android.os.Bundle
import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand
import com.ixmevo.shared.R

/**
 * The notification's rewind and forward buttons; PlayerService seeks back or forward when a
 * controller sends the button's customAction.
 */
enum class NotificationPlayerCustomCommandButton(val customAction: String, displayName: String, iconResId: Int) {
    REWIND("REWIND_15", "Rewind", R.drawable.ic_rewind_15_sec),
    FORWARD("FAST_FWD_15", "Forward", R.drawable.ic_fast_forward_15_sec);

    val commandButton: CommandButton = CommandButton.Builder()
        .setDisplayName(displayName)
        .setSessionCommand(SessionCommand(customAction, Bundle()))
        .setIconResId(iconResId)
        .build()
}
