/*
 * Flattens a Podcast into the immutable row model that the list renderer displays, and turns it
 * back into a PodcastCustomization when the user's choices are saved. The companion factory is the
 * usual way to build one. It picks a single image URL, maps the podcast's flags onto this model's
 * names, and swaps a missing podcast for a blank placeholder, so screens always have an instance
 * to bind.
 */
package com.ixmevo.shared.feature.common

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.shared.data.models.Podcast
import com.ixmevo.shared.data.models.PodcastCustomization

data class PodcastUIModel(
    val id: Long,
    val title: String,
    val authorName: String,
    val imageUrl: String?,
    val description: String,
    val isPremium: Boolean,
    val isBookmarked: Boolean,
    val hasSubscription: Boolean,
    val benefits: List<String>? = listOf(),
    val getNotifications: Boolean,
    val onlyInPackage: Boolean,
    val googleId: String,
    val lastEpisodePublishedAt: String?,
    val hasNewEpisode: Boolean?
) : ViewModel {

    /**
     * Arguments are positional, so their order must match the PodcastCustomization constructor.
     */
    fun toPodcastCustomization() = PodcastCustomization(
        id,
        title,
        imageUrl,
        isBookmarked,
        getNotifications
    )

    companion object {
        // Same placeholder as fromPodcast(null): id 0, blank text, every flag false.
        fun empty() = fromPodcast(podcast = null)

        fun fromPodcast(podcast: Podcast?): PodcastUIModel {
            return podcast?.let {
                // Takes the first usable image in medium, regular, wide, small order; e.g. a blank
                // medium URL and a set regular URL yield the regular one, and all blank yield
                // null.
                val bestImageUrl = listOf(
                    podcast.mediumImageUrl,
                    podcast.imageUrl,
                    podcast.wideImageUrl,
                    podcast.smallImageUrl,
                ).firstOrNull {
                    !it.isNullOrBlank()
                }

                PodcastUIModel(
                    id = podcast.id,
                    title = podcast.title,
                    authorName = podcast.authorFullName,
                    imageUrl = bestImageUrl,
                    description = podcast.description,
                    isPremium = podcast.isPremium,
                    isBookmarked = podcast.hasBookmark,
                    hasSubscription = podcast.hasSubscription,
                    benefits = podcast.benefits,
                    getNotifications = podcast.preferenceNotification,
                    onlyInPackage = podcast.onlyAsPackageSubscription,
                    googleId = podcast.googleId ?: "",
                    lastEpisodePublishedAt = podcast.lastEpisodePublishedAt,
                    hasNewEpisode = podcast.hasNewEpisode
                )
            } ?: run {
                // Unlike the constructor defaults, benefits is null here and
                // lastEpisodePublishedAt is an empty string rather than null.
                PodcastUIModel(
                    id = 0,
                    title = "",
                    authorName = "",
                    imageUrl = null,
                    description = "",
                    isPremium = false,
                    isBookmarked = false,
                    hasSubscription = false,
                    benefits = null,
                    getNotifications = false,
                    onlyInPackage = false,
                    googleId = "",
                    lastEpisodePublishedAt = "",
                    hasNewEpisode = false
                )
            }
        }
    }
}
