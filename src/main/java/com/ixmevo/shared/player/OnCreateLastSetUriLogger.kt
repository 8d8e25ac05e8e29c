/*
 * Callable that forwards each URI it receives to logLastSetUri on the service's analytics tracker.
 */
package com.ixmevo.shared.player

internal class OnCreateLastSetUriLogger(
    private val service: PlayerService
) : (String) -> Unit {
    override fun invoke(uri: String) {
        service.playerMediaAnalyticsTracker.logLastSetUri(uri)
    }
}
