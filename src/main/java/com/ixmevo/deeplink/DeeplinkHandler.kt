/*
 * Routes an incoming URI to one strategy. The "ixmevo" scheme goes to screen navigation, http and
 * https are routed by path, and a null URI, a missing scheme or any other scheme is ignored. For
 * web links, the first WebDeeplink entry whose path occurs in the URI path wins, and no match
 * falls back to screen navigation.
 */
package com.ixmevo.deeplink

import android.net.Uri

class DeeplinkHandler(    
    private val webSubscriptionDeeplinkStrategy: WebSubscriptionDeeplinkStrategy,
    private val clickTrackingDeeplinkStrategy: ClickTrackingDeeplinkStrategy,
    private val migrationDeeplinkStrategy: MigrationDeeplinkStrategy,
    private val navigateToScreenDeeplinkStrategy: NavigateToScreenDeeplinkStrategy
) {

    suspend fun handle(uri: Uri?) {
        uri ?: return
        val scheme = uri.scheme ?: return

        when (scheme) {
            "ixmevo" -> navigateToScreenDeeplinkStrategy.execute(uri)
            "http", "https" -> handleHttpScheme(uri)
            else -> return
        }
    }

    private suspend fun handleHttpScheme(uri: Uri) {
        when (uri.path.getForUriPath()) {
            WebDeeplink.SubscriptionFlow -> webSubscriptionDeeplinkStrategy.execute(uri)
            WebDeeplink.ClickTracking -> clickTrackingDeeplinkStrategy.execute(uri)
            WebDeeplink.MigrationComplete -> migrationDeeplinkStrategy.execute(uri)
            else -> navigateToScreenDeeplinkStrategy.execute(uri)
        }
    }

    private fun String?.getForUriPath(): WebDeeplink? {
        // Entries are tried in declaration order by substring. A null path gives null through the
        // "== true" check, so it also takes the else branch.
        return WebDeeplink.entries.firstOrNull { this?.contains(it.path) == true }
    }
}
