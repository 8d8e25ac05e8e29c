/*
 * Wraps a list of PodcastCustomization entries under the field bookmarks.
 */
package com.ixmevo.shared.data.models

data class SavePodcastCustomizationRequest(
    val bookmarks: List<PodcastCustomization>,
)
