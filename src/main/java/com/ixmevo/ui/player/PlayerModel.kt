/*
 * Bundles the ExoPlayer and PlayerViewModel into one adapter list item.
 */
package com.ixmevo.ui.player

import androidx.media3.exoplayer.ExoPlayer

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class PlayerModel(
    val player: ExoPlayer,
    val playerViewModel: PlayerViewModel
) : ViewModel
