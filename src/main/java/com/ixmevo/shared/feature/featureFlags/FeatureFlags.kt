/*
 * Answers whether a feature is on by reading that feature's key as a boolean from Firebase Remote
 * Config, with one branch per enum entry.
 */
package com.ixmevo.shared.feature.featureFlags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FeatureFlags(
    private val config: FirebaseRemoteConfig,
) {
    fun isFeatureOn(feature: Feature): Boolean {
        return when(feature) {
            Feature.NORWAY_COOKIE_CONSENT -> {
                config.getBoolean(feature.key)
            }
        }
    }
}
