/*
 * Names where playback runs; updatePlayingProgressInBackground sends the constant name as text.
 */
package com.ixmevo.player.exoplayer

enum class PlayerSource {
    Android, Auto, ChromeCast
}
