/*
 * Holds the two kinds of search hit, a podcast or an episode, as a sealed hierarchy that shares
 * id, premium flag, image, title and description, so a `when` over it is exhaustive.
 */
package com.ixmevo.ui.newSearch.model

/**
 * The properties are open so each data class can override them as its own constructor properties,
 * which then take part in its equals and copy.
 */
sealed class SearchResultUI(
    open val id: Long,
    open val isPremium: Boolean,
    open val imageUrl: String,
    open val title: String,
    open val description: String,
) {
    data class Podcast(
        override val id: Long,
        override val isPremium: Boolean,
        override val imageUrl: String,
        override val title: String,
        override val description: String,
        val authorName: String,
    ) : SearchResultUI(
        id, isPremium, imageUrl, title, description
    )

    /**
     * Length is nullable, unlike the other fields, so an episode can be built without one.
     */
    data class Episode(
        override val id: Long,
        override val isPremium: Boolean,
        override val imageUrl: String,
        override val title: String,
        override val description: String,
        val podcastTitle: String,
        val podcastId: Long,
        val podcastAuthor: String,
        val releasedDate: String,
        val length: String?,
    ) : SearchResultUI(
        id, isPremium, imageUrl, title, description
    )
}
