/*
 * Describes one podcast for display in a renderer-based list through the library's ViewModel
 * interface; every field has a default, so a bare Podcast() is valid.
 */
package com.ixmevo.ui.podcast

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

/**
 * isPremium is the only var, so it alone can change after construction; data class equality and
 * copy still cover every field.
 */
data class Podcast(
    val id: Long = 0,
    val podcastId: Long = 0,

    val title: String = "",

    val podcastTitle: String = "",

    val description: String = "",

    val imageUrl : String? = null,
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
    val benefits: List<String>? = emptyList()
) : ViewModel
