/*
 * Forwards every URI it receives to the service's analytics tracker as the last set URI.
 */
package com.ixmevo.player.exoplayer

internal class PodcastEpisodeUriLogger(private val service: PlayerService) : (String) -> Unit {
    override fun invoke(uri: String) {
        service.playerMediaAnalyticsTracker.logLastSetUri(uri)
    }
}
