/*
 * Lists web deeplink kinds, each paired with its URL path.
 */
package com.ixmevo.deeplink

enum class WebDeeplink(
    val path: String,
) : IxmevoDeeplink {
    SubscriptionFlow("/subscription-flow"),
    ClickTracking("/f/app/"),
    MigrationComplete("/migration-success"),
}
