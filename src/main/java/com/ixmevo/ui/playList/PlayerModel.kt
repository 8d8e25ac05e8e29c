/*
 * Item model that pairs an ExoPlayer with its PlayerViewModel so that one list row can hold both.
 */
package com.ixmevo.ui.playList

import androidx.media3.exoplayer.ExoPlayer
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.player.PlayerViewModel
import com.ixmevo.shared.test.NoTest

@NoTest
data class PlayerModel(
    val player: ExoPlayer,
    val playerViewModel: PlayerViewModel
) : ViewModel
