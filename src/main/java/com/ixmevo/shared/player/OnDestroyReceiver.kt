package com.ixmevo.shared.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Local broadcast receiver for "destroy_player" (sent by Context.stopPlayerService); it passes the
 * event on to its listener.
 */
class OnDestroyReceiver(private val listener: OnDestroyListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        listener.destroy()
    }
}
