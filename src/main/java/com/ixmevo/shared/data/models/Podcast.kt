/*
 * Holds one podcast's catalog details, its image variants and the current user's flags for it,
 * such as subscription, bookmark and notification preference. Every property has a default, so an
 * instance can be built with no arguments.
 */
package com.ixmevo.shared.data.models

/**
 * isPremium is the only var, so it can change after construction; as a constructor property it
 * still counts in equals and hashCode.
 */
data class Podcast(
    val id: Long = 0,
    val podcastId: Long = 0,
    val title: String = "",
    val podcastTitle: String = "",
    val description: String = "",
    val imageUrl: String? = null,
    val wideImageUrl: String? = null,
    val smallImageUrl: String? = null,
    val mediumImageUrl: String? = null,
    val authorFullName: String = "",
    val dateAdded: String = "",
    val types: List<String> = emptyList(),
    var isPremium: Boolean = false,
    val hasSubscription: Boolean = false,
    val hasBookmark: Boolean = false,
    val googleId: String? = "",
    val preferenceNotification: Boolean = false,
    val onlyAsPackageSubscription: Boolean = false,
    val benefits: List<String>? = emptyList(),
    val requiresImporting: Boolean = false,
    val lastEpisodePublishedAt: String? = null,
    val hasNewEpisode: Boolean? = null
)
