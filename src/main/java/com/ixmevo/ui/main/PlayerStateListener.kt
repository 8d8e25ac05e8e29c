/*
 * Mirrors buffering in the activity's views. While buffering, the buffering indicators show and
 * the collapsed controls become invisible but keep their space. Any other state reverses this, and
 * the expanded buffering view is then removed from layout.
 */
package com.ixmevo.ui.main

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.media3.common.Player

internal class PlayerStateListener(
    private val activity: MainActivity
) : Player.Listener {

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val buffering = playbackState == Player.STATE_BUFFERING
        activity.exoPlayerBuffering.isVisible = buffering
        activity.binding.collapsedPlayerControls.isInvisible = buffering
        activity.binding.collapsedPlayerBufferingView.isInvisible = !buffering
    }
}
