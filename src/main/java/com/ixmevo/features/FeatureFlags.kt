/*
 * Says whether a feature is on by reading its key as a Firebase Remote Config boolean.
 */
package com.ixmevo.features

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FeatureFlags(private val config: FirebaseRemoteConfig) {
    companion object {
        const val FEATURE_SEARCH = "feature_search"
    }

    /**
     * The when is exhaustive, so a new Feature constant fails to compile until it gets a branch.
     */
    fun isFeatureOn(feature: Feature): Boolean = when (feature) {
        Feature.FEATURE_SEARCH,
        Feature.FEATURE_NEW_DISCOVER_PAGE -> config.getBoolean(feature.key)
    }
}
