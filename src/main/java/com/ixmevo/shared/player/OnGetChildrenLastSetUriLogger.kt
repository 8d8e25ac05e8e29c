/*
 * Callable that forwards each given URI to logLastSetUri on the service's analytics tracker.
 */
package com.ixmevo.shared.player

internal class OnGetChildrenLastSetUriLogger(
    private val service: PlayerService
) : (String) -> Unit {
    override fun invoke(uri: String) {
        service.playerMediaAnalyticsTracker.logLastSetUri(uri)
    }
}
