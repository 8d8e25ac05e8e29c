/*
 * The home feed as a nullable list of sections, so it can be absent or empty.
 */
package com.ixmevo.shared.data.models

data class HomeFeed(
    val sections: List<Section>?
)
