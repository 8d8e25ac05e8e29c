/*
 * A control view that wraps each player it is given in a ForwardingPlayer. Pressing play then also
 * asks the attached PlayerViewModel to resume when the player was idle, buffering or ended. The
 * base view drives the wrapper, while getPlayer returns the unwrapped player.
 */
package com.ixmevo.shared.player

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.ui.LegacyPlayerControlView
import com.ixmevo.shared.test.NoTest

@NoTest
class CustomPlayerControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LegacyPlayerControlView(context, attrs) {
    private var forwardingPlayer: ForwardingPlayer? = null
    /**
     * May stay null, in which case play still runs but no resume is requested.
     */
    var playerViewModel: PlayerViewModel? = null

    override fun setPlayer(player: Player?) {
        // Cleared first, so a null player leaves no stale wrapper and getPlayer then returns null.
        forwardingPlayer = null
        player?.let { player ->
            forwardingPlayer = object: ForwardingPlayer(player) {
                override fun play() {
                    super.play()
                    // The state is read after super.play(), so it reflects the player just after
                    // the play call.
                    if (player.playbackState == Player.STATE_IDLE
                        || player.playbackState == Player.STATE_BUFFERING
                        || player.playbackState == Player.STATE_ENDED) {
                        playerViewModel?.resumePlaying()
                    }
                }
            }
        }
        super.setPlayer(forwardingPlayer)
    }
    override fun getPlayer(): Player? {
        return forwardingPlayer?.wrappedPlayer
    }
}
