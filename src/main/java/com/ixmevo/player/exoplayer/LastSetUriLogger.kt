/*
 * Callable object that forwards each URI it receives to the player's analytics tracker.
 */
package com.ixmevo.player.exoplayer

class LastSetUriLogger(
    private val service: PlayerService
) : (String) -> Unit {
    override fun invoke(uri: String) {
        service.playerMediaAnalyticsTracker.logLastSetUri(uri)
    }
}
