/*
 * Models promo carousel items as a sealed choice between podcast and episode, each with a nullable
 * id, image URL and name plus a fixed destination.
 */
package com.ixmevo.ui.main.home.composeV2

/**
 * Callers never supply destination: each subclass hard-codes it, so a Podcast always reports
 * "PodcastPromoCarousel".
 */
sealed class StandingContentItem(open val id: Long?, open val imageUrl: String?, open val name: String?, open val destination: String) {
    data class Podcast(override val id: Long?, override val imageUrl: String?, override val name: String?) :
        StandingContentItem(id, imageUrl, name, "PodcastPromoCarousel")

    data class Episode(override val id: Long?, override val imageUrl: String?, override val name: String?) :
        StandingContentItem(id, imageUrl, name, "EpisodePromoCarousel")
}
