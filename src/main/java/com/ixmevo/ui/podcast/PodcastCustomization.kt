/*
 * Represents one podcast's follow and notification choices as a list row, built from a
 * PodcastDetailsModel by the companion factory.
 */
package com.ixmevo.ui.podcast

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.ui.main.PodcastDetailsModel

data class PodcastCustomization(

    val id: Long = 0,
    val title: String,
    val imageUrl : String?,
    var isBookmarked: Boolean,
    var preferNotification: Boolean
) : ViewModel {
    companion object{
        /**
         * Copies only id and the two flags; title and imageUrl are set to empty strings rather
         * than read from the model.
         */
        fun fromPodcastDetails(podcastDetailsModel: PodcastDetailsModel) = PodcastCustomization(
            id = podcastDetailsModel.id,
            title = "",
            imageUrl = "",
            isBookmarked = podcastDetailsModel.isBookmarked,
            preferNotification = podcastDetailsModel.getNotifications
        )
    }
}
