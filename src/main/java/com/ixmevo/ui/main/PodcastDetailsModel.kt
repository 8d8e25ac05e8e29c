/*
 * Turns a Podcast into a display model for the renderer-based recycler adapter. fromPodcast copies
 * fields across, renaming several, picking a single image URL and turning a null googleId into an
 * empty string. empty() builds a placeholder with id 0, blank strings, false flags and a null
 * image.
 */
package com.ixmevo.ui.main

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel
import com.ixmevo.ui.podcast.Podcast

data class PodcastDetailsModel(
    val id: Long,
    val title: String,
    val authorName: String,
    val imageUrl: String?,
    val description: String,
    val isPremium: Boolean,
    val isBookmarked: Boolean,
    val hasSubscription: Boolean,
    val benefits: List<String>? = emptyList(),
    val getNotifications: Boolean,
    val onlyInPackage: Boolean,
    val googleId: String
) : ViewModel {
    companion object {
        /**
         * Example: with mediumImageUrl "" and imageUrl "a.jpg", the blank medium URL is skipped
         * and "a.jpg" is used; if all four are null or blank, imageUrl is null.
         */
        fun fromPodcast(podcast: Podcast) = with(podcast) {
            PodcastDetailsModel(
                id = id,
                title = title,
                authorName = authorFullName,
                // First non-blank image URL, in order of preference
                imageUrl = listOf(
                    mediumImageUrl,
                    imageUrl,
                    wideImageUrl,
                    smallImageUrl
                ).firstOrNull { !it.isNullOrBlank() },
                description = description,
                isPremium = isPremium,
                isBookmarked = hasBookmark,
                hasSubscription = hasSubscription,
                benefits = benefits,
                getNotifications = preferenceNotification,
                onlyInPackage = onlyAsPackageSubscription,
                googleId = googleId ?: ""
            )
        }

        /**
         * Unlike the constructor default of an empty list, this sets benefits to null, so readers
         * must handle both null and empty.
         */
        fun empty() = PodcastDetailsModel(
            id = 0L,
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
            googleId = ""
        )
    }
}
