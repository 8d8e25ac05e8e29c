/*
 * Lists the in-app deeplink targets, each paired with a host string.
 */
package com.ixmevo.deeplink

enum class InAppDeeplink(val host: String) : IxmevoDeeplink {
    Home(host = "home"),
    Podcast(host = "podcast"),
    Episode(host = "episode"),
    Category(host = "category"),
}
