/*
 * Maps a deeplink URI path to the first scenario whose path fragment it contains, or to null when
 * none matches.
 */
package com.ixmevo.shared.feature.deeplink

enum class DeeplinkScenario(val uriPath: String) {
    SUBSCRIPTION_FLOW("/subscription-flow"),
    CLICK_TRACKING("/f/app/"),
    MIGRATION_COMPLETE("/migration-success");

    companion object {
        fun getForUriPath(uriPath: String?): DeeplinkScenario? {
            for (scenario in DeeplinkScenario.entries) {
                // This is a substring match, so when several fragments match, the entry declared
                // earliest wins; a null path matches nothing.
                if (uriPath?.contains(scenario.uriPath) == true) {
                    return scenario
                }
            }
            return null
        }
    }
}
