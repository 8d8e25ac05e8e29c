/*
 * Wraps a list of PodcastCustomization rows under the bookmarks property for saving.
 */
package com.ixmevo.ui.podcast

data class SavePodcastCustomizationRequest(
    val bookmarks: List<PodcastCustomization>,
)
