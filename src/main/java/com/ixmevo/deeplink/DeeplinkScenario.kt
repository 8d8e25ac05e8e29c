/*
 * Resolves a URI path to its deep-link scenario by exact, case-sensitive string match.
 */
package com.ixmevo.deeplink

internal enum class DeeplinkScenario(val uriPath: String) {
    SUBSCRIPTION_FLOW("/subscription-flow");

    companion object {
        fun getForUriPath(uriPath: String): DeeplinkScenario? {
            // Any path with no matching scenario returns null.
            return values().find { it.uriPath == uriPath }
        }
    }
}
