/*
 * Names toggleable features together with the remote config key each one is read under.
 */
package com.ixmevo.features

enum class Feature(val key: String) {
    FEATURE_SEARCH(FeatureFlags.FEATURE_SEARCH),
    FEATURE_NEW_DISCOVER_PAGE("feature_new_discover_page"),
}
