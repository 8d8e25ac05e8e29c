/*
 * Lists feature flags, each holding its remote config lookup key.
 */
package com.ixmevo.shared.feature.featureFlags

enum class Feature(val key: String) {
    NORWAY_COOKIE_CONSENT("norwayCookieConsent")
}
