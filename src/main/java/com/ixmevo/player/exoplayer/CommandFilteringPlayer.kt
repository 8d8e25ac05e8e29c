package com.ixmevo.player.exoplayer

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * Disables the seek to previous and seek to next commands, including their media item variants.
 */
class CommandFilteringPlayer(player: ExoPlayer) : ForwardingPlayer(player) {
    /**
     * Recomputed from the wrapped player on every call, so these four seek commands stay removed
     * while all others pass through.
     */
    override fun getAvailableCommands(): Player.Commands {
        return super.getAvailableCommands().buildUpon().remove(Player.COMMAND_SEEK_TO_PREVIOUS)
            .remove(Player.COMMAND_SEEK_TO_NEXT).remove(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
            .remove(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM).build()
    }
}
