/*
 * Lists the two modes a play button can take: Standard and PlayLatest.
 */
package com.ixmevo.ui.player.playButton

enum class PlayButtonMode {
    Standard,
    PlayLatest
}
