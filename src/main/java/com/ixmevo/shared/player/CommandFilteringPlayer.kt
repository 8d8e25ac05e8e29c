/*
 * Wraps an ExoPlayer and forwards every call unchanged, except that the reported command set hides
 * the four previous/next seek commands from anything that checks availability before acting.
 */
package com.ixmevo.shared.player

import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/**
 * A ForwardingPlayer that removes the previous/next seek commands from the available
 * player commands.
 */
class CommandFilteringPlayer(player: ExoPlayer) : ForwardingPlayer(player) {

    /**
     * Starts from the wrapped player's own set, so every other command still follows its state;
     * seek calls made anyway are still forwarded.
     */
    override fun getAvailableCommands(): Player.Commands =
        super.getAvailableCommands()
            .buildUpon()
            .remove(Player.COMMAND_SEEK_TO_PREVIOUS)
            .remove(Player.COMMAND_SEEK_TO_NEXT)
            .remove(Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM)
            .remove(Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM)
            .build()
}
